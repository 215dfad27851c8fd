/*
 * Keeps the signed-in user's devices, loaded by GET /devices, with the Wardship ones also kept in
 * wardships. The push connection's packets then update those devices in place, and each device
 * request goes to the server as a JSON POST. Every list change is posted through main. After a
 * load, the listener set by setOnLoaded runs before the one set by setOnParsed, and the vibrate
 * callback gets the alarm count. start attaches the push callbacks and clears loaded, so a
 * session's first markLoaded or onConnected fetches a fresh list.
 */
package app.call

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.core.baseUrl
import app.core.connectTimeout
import app.core.cookieJar
import app.core.readTimeout
import app.core.writeTimeout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.daily.Wardship
import com.obsalor.anzj.home.CountDown
import com.obsalor.anzj.home.Device
import com.obsalor.anzj.home.YfSocket
import com.obsalor.anzj.home.YfSpeaker
import com.obsalor.anzj.home.YfSwitch
import com.obsalor.anzj.home.YfTimer
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The device service: the user's device list, its live updates from the push connection (sent on
 * as the Device.CHANGED broadcast), and every device request to the server. Callbacks run on the
 * OkHttp thread; the list itself is only changed on the main thread.
 */
class DeviceModel(private val app: NurseApp) {
    private val TAG = "DeviceModel"
    /**
     * Handler on the main looper that serialises list changes; only addDevices without a callback
     * changes the lists directly, on its caller's thread.
     */
    private val main = Handler(Looper.getMainLooper())

    val devices = ArrayList<Device>()
    /**
     * Holds the same objects as devices, filtered to Wardship, so an in-place update shows in
     * both.
     */
    val wardships = ArrayList<Wardship>()

    /**
     * True only once a load has been applied; start, release and resetCountDown clear it so the
     * next markLoaded fetches instead of replaying the old list.
     */
    private var loaded = false
    /**
     * One listener per slot: each setter replaces the previous one.
     */
    private var onLoaded: ((DeviceModel) -> Unit)? = null
    private var onParsed: ((DeviceModel) -> Unit)? = null
    private var vibrateCallback: ((Int) -> Unit)? = null

    fun setOnLoaded(callback: (DeviceModel) -> Unit) { onLoaded = callback }
    fun setOnParsed(callback: (DeviceModel) -> Unit) { onParsed = callback }
    fun setVibrateCallback(callback: (Int) -> Unit) { vibrateCallback = callback }

    /** A new session (login): its list is loaded afresh, and the push connection's updates are taken. */
    fun start() {
        loaded = false
        listen()
    }

    private fun listen() = app.connection.run {
        // Every device packet goes through onDeviceUpdate, which ignores devices not in the list.
        setDeviceCallback { onDeviceUpdate(it) }
        // heart/breathe (10016) and exception (10014) packets: the listed wardship takes them, and its card redraws
        setHeartCallback { id, time, heart, breathe -> ward(id) { it.time = time; it.heart = heart; it.breathe = breathe } }
        setExCallback { id, _, _, _, desc -> ward(id) { it.desc = desc } }
    }

    /**
     * Runs on the main thread; a packet whose id matches no listed wardship does nothing.
     */
    private fun ward(id: Int, update: (Wardship) -> Unit) = main.post { wardships.find { it.id == id }?.let(update) }

    /** The push connection is up: the list is (re)loaded from the server. */
    fun onConnected() {
        loadDevices()
    }

    /** A screen is ready for the list: it gets it now if it has been loaded, else once it is. */
    fun markLoaded() {
        // Without a loaded list this only starts a request, and its reply notifies; each call made
        // before the reply sends another request.
        if (loaded) notifyLoaded() else loadDevices()
    }

    fun resetCountDown() {
        loaded = false
    }

    /** Stops the alerts of every device and forgets the list. */
    fun release() {
        // Posted, so it runs after list changes already queued; each device's release is called
        // before both lists are emptied.
        main.post {
            devices.forEach { it.release() }
            devices.clear()
            wardships.clear()
            loaded = false
        }
    }

    private fun notifyLoaded() {
        onLoaded?.invoke(this)
        onParsed?.invoke(this)
    }

    /** GET /devices: {result, msg, devices:[{type, id, name, mac, status, shared, ...}]}. */
    fun loadDevices() {
        // The session token goes in the query string, read when the call is built.
        val url = "$baseUrl/devices?token=${app.session.token}"
        client().newCall(Request.Builder().url(url).get().build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "loadDevices onFailure error = ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // A missing body, non-JSON text or a missing result or devices field throws into
                // the catch below and is only logged.
                val res = response.body?.string()
                Log.e(TAG, "loadDevices onResponse = $res")
                try {
                    val json = JsonParser.parseString(res).asJsonObject
                    // Any result but 0 leaves the current list as it was.
                    if (json["result"].asInt != 0) return
                    val gson = Gson()
                    // Entries of unknown type are dropped here, since parseDevice returns null for
                    // them.
                    val list = json.getAsJsonArray("devices").mapNotNull { parseDevice(gson, it.asJsonObject) }
                    // The swap runs on the main thread. Old devices get release, the lists are
                    // replaced and each new device gets clear. loaded is then set before the
                    // vibrate count and the listeners, so a markLoaded from inside a listener
                    // replays instead of reloading.
                    main.post {
                        devices.forEach { it.release() }
                        devices.clear()
                        devices.addAll(list)
                        wardships.clear()
                        wardships.addAll(list.filterIsInstance<Wardship>())
                        devices.forEach { it.clear() }
                        loaded = true
                        applyVibrate()
                        notifyLoaded()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "loadDevices exception = ${e.message}")
                }
            }
        })
    }

    /**
     * Types 1 to 4 map to Wardship, YfSpeaker, YfSocket and YfSwitch; e.g. type 3 gives a YfSocket
     * with ensureDefaultName applied. A missing type field throws and aborts the whole load.
     */
    private fun parseDevice(gson: Gson, json: JsonObject): Device? = when (json["type"].asInt) {
        1 -> gson.fromJson(json, Wardship::class.java).apply { ensureDefaults() }
        2 -> gson.fromJson(json, YfSpeaker::class.java).apply { ensureDefaults() }
        3 -> gson.fromJson(json, YfSocket::class.java).apply { ensureDefaultName() }
        4 -> gson.fromJson(json, YfSwitch::class.java).apply { ensureDefaultName() }
        else -> null
    }

    /**
     * A speaker warns when shared is below 2 and status above 21, e.g. shared 0 with status 22,
     * but not status 21; sockets and switches never count.
     */
    private fun isWarning(d: Device) = when (d) {
        is Wardship -> Wardship.isShareable(d)
        is YfSpeaker -> d.shared < 2 && d.status > 21
        else -> false
    }

    private fun warningCount() = devices.count { isWarning(it) }

    /** A device packet of the push connection: the listed device takes it, rings, and is broadcast. */
    private fun onDeviceUpdate(device: Device) {
        main.post {
            // Matched on id and type together; a packet for an unlisted device is dropped.
            val d = devices.find { it.id == device.id && it.type == device.type } ?: return@post
            d.release()
            // The listed object is updated in place rather than replaced, so wardships and any
            // holder of it see the change; release and clear surround it as in a load.
            d.updateFrom(device)
            d.clear()
            val args = Bundle()
            args.putParcelable("device", d)
            // setPackage limits the broadcast to this app; receivers find the device as a
            // Parcelable under "device" inside the "args" bundle.
            app.sendBroadcast(Intent(Device.CHANGED).setPackage(app.packageName).putExtra("args", args))
            applyVibrate()
        }
    }

    /** Shared devices accepted from a message (on the main thread), or registered ones (POST /add_devices first). */
    fun addDevices(list: List<Device>, callback: ((Int, String) -> Unit)? = null) {
        if (callback == null) {
            // This branch sends nothing and notifies no listener; it is also what the success path
            // below posts.
            devices.addAll(list)
            wardships.addAll(list.filterIsInstance<Wardship>())
            return
        }
        val array = JSONArray()
        // For anything but a wardship with a user, the user value is null, and org.json's put then
        // leaves the key out.
        list.forEach { array.put(JSONObject().put("id", it.id).put("type", it.type).put("name", it.name).put("mac", it.mac)
            .put("user", (it as? Wardship)?.user?.let { u -> JSONObject().put("onbed", u.onbed).put("outbed", u.outbed) })) }
        post("add_devices", JSONObject().put("devices", array), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(-1, e.message.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val json = JsonParser.parseString(response.body?.string()).asJsonObject
                    // The append is posted while the callback runs at once on the OkHttp thread,
                    // so the caller may be told before the list holds the new devices.
                    if (json["result"].asInt == 0) main.post { addDevices(list) }
                    callback(json["result"].asInt, json["msg"].asString)
                } catch (e: Exception) {
                    // Parse failures report -1, the same code as a network failure.
                    callback(-1, "解析异常")
                }
            }
        })
    }

    /** Asks the server to clear the device's alarm; the new state comes as a push, and that stops its alert. */
    fun cancelWarning(device: Device) {
        // Neither failure nor reply is passed on to the caller.
        post("cancel_warning", JSONObject().put("device_id", device.id).put("device_type", device.type), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "cancelWarning onFailure error = ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                Log.e(TAG, "cancelWarning onResponse = ${response.body?.string()}")
            }
        })
    }

    /**
     * These wrappers differ only in path and body; each reply goes to its own callback class with
     * TAG and the caller's callback, and none of them changes devices here.
     */
    fun removeDevices(ids: IntArray, callback: (Int, String) -> Unit) =
        post("remove_devices", JSONObject().put("devices", JSONArray(ids.toList())), RemoveDevicesCallback(TAG, callback))

    fun modifyDeviceName(id: Int, type: Int, name: String, callback: (Int, String) -> Unit) =
        post("modify_device_name", device(id, type).put("name", name), ModifyDeviceNameCallback(TAG, callback))

    fun modifyShared(id: Int, type: Int, shared: Int, callback: (Int, String) -> Unit) =
        post("modify_shared", device(id, type).put("shared", shared), ModifySharedCallback(TAG, callback))

    fun modifyUserContacts(id: Int, vcode: String, contacts: Array<String>, callback: (Int, String) -> Unit) =
        post("modify_user_contacts", JSONObject().put("device_id", id).put("vcode", vcode).put("contacts", JSONArray(contacts)),
            ModifyUserContactsCallback(TAG, callback))

    fun modifyUserName(id: Int, type: Int, name: String, callback: (Int, String) -> Unit) =
        post("modify_user_name", device(id, type).put("user_name", name), ModifyUserNameCallback(TAG, callback))

    fun modifyUserAge(id: Int, type: Int, age: Int, callback: (Int, String) -> Unit) =
        post("modify_user_age", device(id, type).put("age", age), ModifyUserAgeCallback(TAG, callback))

    fun modifyUserGender(id: Int, type: Int, gender: Boolean, callback: (Int, String) -> Unit) =
        post("modify_user_gender", device(id, type).put("gender", gender), ModifyUserGenderCallback(TAG, callback))

    fun modifyUserOnBed(id: Int, time: String, callback: (Int, String) -> Unit) =
        post("modify_user_onbed", JSONObject().put("device_id", id).put("onbed", time), ModifyOnBedCallback(TAG, callback))

    fun modifyUserOutOfBed(id: Int, time: String, callback: (Int, String) -> Unit) =
        post("modify_user_outbed", JSONObject().put("device_id", id).put("outbed", time), ModifyOutOfBedCallback(TAG, callback))

    fun switchDevice(id: Int, type: Int, onoff: Int, callback: (Int, String) -> Unit) =
        post("switch_device", device(id, type).put("switch", onoff), SwitchDeviceCallback(TAG, callback))

    fun shareDevice(phone: String, ids: ArrayList<Int>, callback: (Int, String) -> Unit) =
        post("share_device", JSONObject().put("phone", phone).put("devices", JSONArray(ids)), ShareDeviceCallback(TAG, callback))

    fun setCountdown(id: Int, type: Int, countDown: CountDown, callback: (Int, Long, String) -> Unit) =
        post("countdown", device(id, type).put("begin_time", countDown.begin_time).put("interval", countDown.interval)
            .put("todo", countDown.todo), CountdownCallback(TAG, callback))

    fun setTimerTask(id: Int, type: Int, timer: YfTimer, callback: (Int, Long, String) -> Unit) =
        post("timer_task", device(id, type).put("time", timer.time).put("todo", timer.todo), TimerTaskCallback(TAG, callback))

    fun cancelTask(id: Int, taskId: Long, callback: (Int, String) -> Unit) =
        post("cancel_task", JSONObject().put("device_id", id).put("task_id", taskId), CancelTaskCallback(TAG, callback))

    fun resetDevice(mac: String, type: Int, callback: (Int, Int, Int) -> Unit) =
        post("reset_device", JSONObject().put("mac", mac).put("type", type), ResetDeviceCallback(TAG, callback))

    fun setPushRemote(onoff: Int, callback: (Int, String) -> Unit) =
        post("push_switch", JSONObject().put("switch", onoff), PushSwitchCallback(TAG, callback))

    fun setMessageRemote(onoff: Int, callback: (Int, String) -> Unit) =
        post("message_switch", JSONObject().put("switch", onoff), MessageSwitchCallback(TAG, callback))

    fun setVoiceRemote(onoff: Int, callback: (Int, String) -> Unit) =
        post("voice_switch", JSONObject().put("switch", onoff), VoiceSwitchCallback(TAG, callback))

    /** The audio switch turned on: the devices in alarm ring again, each counted once. */
    fun startAudio() = devices.forEach { it.release(); it.clear() }

    /** Logout: every device's alert sound stops. */
    fun stopAudio() = devices.forEach { it.release() }

    /** The vibrate switch changed: vibrate for the alarms while it is on, else stop. */
    fun applyVibrate() = vibrateCallback?.invoke(if (app.settings.breatheAlert) warningCount() else 0)

    /**
     * Starts the body {device_id, device_type} shared by requests that name one device.
     */
    private fun device(id: Int, type: Int) = JSONObject().put("device_id", id).put("device_type", type)

    /**
     * A new client per call, all sharing app.core's cookieJar so the session cookie goes with each
     * request; timeouts are in seconds.
     */
    private fun client() = OkHttpClient.Builder()
        .cookieJar(cookieJar)
        .readTimeout(readTimeout, TimeUnit.SECONDS)
        .writeTimeout(writeTimeout, TimeUnit.SECONDS)
        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    /** POST {baseUrl}/path?token= with a JSON body, as LightModel does. */
    private fun post(path: String, json: JSONObject, callback: Callback) {
        // The JSON is sent as UTF-8 with that content type, and the token rides in the query
        // string as in loadDevices.
        val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url("$baseUrl/$path?token=${app.session.token}").post(body).build()
        client().newCall(request).enqueue(callback)
    }
}
