/*
 * Runs the add-device flow: the phone joins the device's Wi-Fi access point, hands the device
 * credentials over UDP (types 1 and 2) or takes a TCP-path reply (types 3 and 4), reads back its
 * MAC, has the application's device model register that MAC, and finally adds the built device and
 * returns to the main screen. connectWifi starts a one-second step timer that moves the progress
 * bar in random steps, capped at stage limits until connectStatus and regDeviceStatus advance. A
 * connectivity broadcast receiver calls connectDevice once the active Wi-Fi SSID matches the
 * target. Each parsed reply calls disconnectDevice, which leaves the device network and, ten
 * seconds later, starts resetDevice. The fragment's arguments bundle is shared state: "type" picks
 * transport and device class, and later steps write DeviceId, contacts and bed times into the same
 * bundle for buildDevice.
 */
package app.adddevice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import app.call.SetContactsFragment
import app.call.SleepTimeFragment
import app.core.MainFragment
import app.core.dualClick
import app.core.runOnUi
import app.ui.binding.RegisterStepsBinding
import app.util.TimeStringUtil
import app.util.WifiUtils

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obsalor.anzj.R
import com.obsalor.anzj.app.MainActivity
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.connection.YfProBar
import com.obsalor.anzj.daily.Wardship
import com.obsalor.anzj.home.Device
import com.obsalor.anzj.home.YfSocket
import com.obsalor.anzj.home.YfSpeaker
import com.obsalor.anzj.home.YfSwitch

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.PortUnreachableException
import java.net.SocketTimeoutException
import java.nio.channels.IllegalBlockingModeException
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread

class RegDeviceFragment : Fragment() {
    private var binding: RegisterStepsBinding? = null
    private var stepTimer: Timer? = null
    /**
     * Seconds counted by the step timer and compared with 20 and 60; startStepTimer does not reset
     * it.
     */
    private var clock: Int = 0
    private var device: Device? = null
    private var tcpTimer: Timer? = null
    private var timeoutTimer: Timer? = null
    /**
     * Bound to port 54545 to take device replies; closeUdp sets it to null, which ends the receive
     * loop in udpConnect.
     */
    private var recvSocket: DatagramSocket? = null
    /**
     * Unbound sender used only for the credentials broadcast.
     */
    private var sendSocket: DatagramSocket? = null

    /**
     * Progress in 0..100, written from the timer thread and the UI thread through setProgress and
     * bound to the layout.
     */
    private var progress: ObservableFloat = ObservableFloat(0f)
    var deviceName: ObservableField<String> = ObservableField("未开始")
    private lateinit var progressBar: YfProBar
    /**
     * Network id returned by WifiUtils.connectToNetwork, -1 while no device network is joined;
     * disconnectDevice resets it, so the disable and the delayed resetDevice happen once per join.
     */
    private var deviceNetId = -1
    /**
     * Starts at -1; put into arguments under "DeviceId" for the contacts step and copied into the
     * built device's id.
     */
    var deviceId = -1
    /**
     * Device MAC filled by parseUdpResponse or parseTcpResponse; resetDevice does nothing further
     * while it is empty.
     */
    private var mac = ""

    /**
     * Ceiling for progress until connectStatus reaches CS_SUCCEED; stageTwoLimit is the ceiling
     * until registration succeeds.
     */
    private val stageOneLimit = 40f
    val stageTwoLimit = 88f
    /**
     * Holds ConnectStatus.value ints rather than the enum, so checks such as "< CS_SUCCEED.value"
     * depend on the numeric order -1..5.
     */
    private var connectStatus = MutableLiveData(ConnectStatus.CS_CONNECTING.value)
    var regDeviceStatus = MutableLiveData(RegDeviceStatus.RDS_NONE.value)

    /**
     * The third and fourth limits only go to the binding, and step4Callback also uses the fourth
     * as a progress floor.
     */
    private val stageThreeLimit = 90f
    private val stageFourLimit = 95f
    private lateinit var wifiManager: WifiManager

    /**
     * Copies edited text into deviceName, which buildDevice reads as the device name.
     */
    private var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            deviceName.set(s.toString())
        }
    }

    private val networkCallback = NetworkLogCallback()

    /**
     * Logs every network callback event under the same tag as the rest of the fragment and changes
     * no state.
     */
    class NetworkLogCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Log.e("FinishFrgmt", "networkCallback onAvailable : ${network}")
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            Log.e("FinishFrgmt", "networkCallback onLosing : ${network}")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Log.e("FinishFrgmt", "networkCallback onLost : ${network}")
        }

        override fun onUnavailable() {
            super.onUnavailable()
            Log.e("FinishFrgmt", "networkCallback onUnavailable ")
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            Log.e("FinishFrgmt", "networkCallback onCapabilitiesChanged : ${network}")
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            Log.e("FinishFrgmt", "networkCallback onLinkPropertiesChanged : ${network}")
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            super.onBlockedStatusChanged(network, blocked)
            Log.e("FinishFrgmt", "networkCallback onBlockedStatusChanged : ${network}")
        }
    }

    /**
     * Locks on the fragment because the timer thread and UI-thread callbacks both call this, so
     * the observable value and the bar are set together.
     */
    fun setProgress(pro: Float) {
        synchronized(this) {
            progress.set(pro)
            progressBar.updateProcess(pro)
        }
    }

    /**
     * Opens SetContactsFragment over R.id.main on the back stack and hands it this fragment's own
     * arguments bundle, so DeviceId written here and contacts written back by step4Callback are
     * what buildDevice later reads.
     */
    fun onStep4Clicked(v: View) {
        binding?.stepThreeEdit?.clearFocus()

        val bt = requireFragmentManager().beginTransaction()
        val frgmt = SetContactsFragment()
        frgmt.callback = { step4Callback(it) }
        arguments?.putInt("DeviceId", deviceId)
        frgmt.arguments = arguments
        bt.addToBackStack("ContactsFrgmt")
        bt.add(R.id.main, frgmt, "ContactsTag")
        bt.commit()
    }


    /**
     * Raises progress only if it is below 95: types below 2 go to 95 and others to 100, e.g.
     * progress 88.7 with type 2 becomes 100. Without arguments it returns before storing the
     * contacts.
     */
    fun step4Callback(contacts: ArrayList<String>) {
        val type = arguments?.getInt("type") ?: return
        if (progress.get() < stageFourLimit) {
            if (type < 2) {
                progress.set(stageFourLimit)
                progressBar.updateProcess(progress.get())
            }
            else {
                progress.set(100f)
                progressBar.updateProcess(progress.get())
            }
        }
        arguments?.putStringArrayList("contacts", contacts)
    }

    /**
     * Opens SleepTimeFragment on the same arguments bundle and routes its chosen times to
     * onStep5Callback.
     */
    fun onStep5Clicked(v: View) {
        binding?.stepThreeEdit?.clearFocus()

        val bt = requireFragmentManager().beginTransaction()
        val sleep = SleepTimeFragment()
        sleep.setCallback { h1, m1, h2, m2 ->
            onStep5Callback(h1, m1, h2, m2)
        }
        sleep.arguments = arguments
        bt.addToBackStack("SleepFrgmt")
        bt.add(R.id.main, sleep, "SleepTag")
        bt.commit()
    }

    /**
     * Always lifts progress to 100, then stores the bed and wake-up times as text under "onbed"
     * and "outbed"; buildDevice reads them only for type 1.
     */
    fun onStep5Callback(onbedH: Int, onbedM: Int, wakeupH: Int, wakeupM: Int) {
        if (progress.get() < 100f) {
            progress.set(100f)
            progressBar.updateProcess(100f)
        }
        val args = arguments ?: return
        val onbed = TimeStringUtil.hourMinuteText(onbedH, onbedM)
        val outbed = TimeStringUtil.hourMinuteText(wakeupH, wakeupM)
        args.putString("onbed", onbed)
        args.putString("outbed", outbed)
    }

    /**
     * Ticks once a second after a one-second delay on a Timer thread. At tick 20, if the
     * connection has not succeeded, it stops with progress at 39.99 and CS_FAILED. At tick 60 it
     * stops at 87.99 and marks RDS_FAILED unless registration already succeeded, in which case
     * this tick still adds progress.
     */
    fun startStepTimer() {
        stopStepTimer()
        stepTimer = Timer()
        stepTimer?.schedule(object : TimerTask() {
            override fun run() {
                clock += 1
                // 20秒内未连上设备，判定连接失败
                if (clock == 20 && (connectStatus.value!! < ConnectStatus.CS_SUCCEED.value)) {
                    stopStepTimer()
                    setProgress(stageOneLimit - 0.01f)
                    runOnUi {
                        connectStatus.setValue(ConnectStatus.CS_FAILED.value)
                        binding?.invalidateAll()
                    }
                    return
                }
                // 60秒内未完成注册，判定注册失败
                else if (clock == 60) {
                    stopStepTimer()
                    setProgress(stageTwoLimit - 0.01f)
                    if (regDeviceStatus.value != RegDeviceStatus.RDS_SUCCEED.value) {
                        runOnUi {
                            regDeviceStatus.setValue(RegDeviceStatus.RDS_FAILED.value)
                        }
                        return
                    }
                }

                // Adds a random step in [1, 4), e.g. 38 + 3.2 = 41.2, which the next check clamps
                // to 40 while the connection has not succeeded.
                var pro = progress.get() + ((Math.random() * 3).toFloat() + 1f)
                if ((connectStatus.value!! < ConnectStatus.CS_SUCCEED.value) && (pro >= stageOneLimit)){
                    pro = stageOneLimit
                }
                // While registration has not succeeded, reaching 88 drops progress back to 87.7,
                // keeping it under stageTwoLimit.
                if ((regDeviceStatus.value!! != RegDeviceStatus.RDS_SUCCEED.value) && (pro >= stageTwoLimit)){
                    pro = stageTwoLimit - 0.3f
                }
                if (pro >= 100f) pro = 100f
                setProgress(pro)
                Log.e("FinishFrgmt", "stepTimer: clock = $clock, pro = ${pro} ")
            }
        }, 1000, 1000)
    }

    /**
     * The null-safe cancel lets this be called repeatedly from the timer itself, resetDevice, the
     * receiver and onDestroyView.
     */
    fun stopStepTimer() {
        stepTimer?.cancel()
        stepTimer = null
        Log.e("FinishFrgmt", "stopStepTimer: pro = ${progress.get()}")
    }

    /**
     * Types 1 and 2 use UDP, types 3 and 4 the TCP path; any other type starts nothing.
     */
    private fun connectDevice() {
        val args = arguments ?: return
        val type = args.getInt("type")
        if ((type == 1) || (type == 2)) {
            udpConnect()
        }
        else if ((type == 3) || (type == 4)) {
            tcpConnect()
        }
    }

    /**
     * Marks CS_SEND_SSID, then after five seconds builds a JSON reply with state 0 and a fixed MAC
     * chosen by type, falling back to the stored mac, and passes it through the same
     * parseTcpResponse path.
     */
    private fun startTcpMock() {
        runOnUi {
            connectStatus.setValue(ConnectStatus.CS_SEND_SSID.value)    // 发送SSID
        }
        tcpTimer = Timer()
        tcpTimer?.schedule(object: TimerTask() {
            override fun run() {
                // Cancels its own one-shot timer first so tcpTimer is cleared before parsing calls
                // disconnectDevice.
                cancelTcpTimer()
                val type = arguments?.getInt("type")
                val mac: String = when (type) {
                    3 -> "ff:bb:cc:dd:ee:a0"
                    4 -> "ff:bb:cc:dd:ee:b0"
                    2 -> "ff:bb:cc:dd:ee:50"
                    else -> this@RegDeviceFragment.mac
                }
                val pkg = """{"state":0,"msg":"connect succeed!","mac":"${mac}"}"""
                Log.e("FinishFrgmt", "socketTCP receive ===> " + pkg)
                runOnUi {
                    connectStatus.setValue(ConnectStatus.CS_RECEIVE_MAC.value)    // 接收到mac地址
                }
                parseTcpResponse(pkg)
            }
        }, 5000)
    }

    private fun cancelTcpTimer() {
        tcpTimer?.cancel()
        tcpTimer = null;
    }

    private fun cancelTimeoutTimer() {
        timeoutTimer?.cancel()
        timeoutTimer = null
    }

    /**
     * The TCP path goes entirely through startTcpMock.
     */
    private fun tcpConnect() {
        Log.e("FinishFrgmt", "tcpConnect ")
        startTcpMock()
    }

    /**
     * Only logs; disconnectDevice calls it for types 3 and above.
     */
    private fun closeTcp() {
        Log.e("FinishFrgmt", "closeTcp ")
    }

    /**
     * Runs on a worker thread: closes any earlier sockets, binds the receive socket, broadcasts
     * the credentials, then blocks on receive until recvSocket is null.
     */
    private fun udpConnect() {
        Log.e("FinishFrgmt", "udpConnect ")
        thread {
            closeUdp()
            // Created unbound so reuseAddress can be set before the bind; it has no effect once
            // bound.
            recvSocket = DatagramSocket(null)
            recvSocket!!.reuseAddress = true
            recvSocket!!.bind(InetSocketAddress(54545))
            sendSocket = DatagramSocket()
            val buf = ByteArray(256) // Create a byte array to be used for receiving messages
            val dp = DatagramPacket(buf, buf.size) //Define a datagram packet to be used for receiving messages

            try {
                sendUdpSsid()
                while (recvSocket != null) {
                    // When closeUdp closes the socket from another thread, this blocking call
                    // throws, and the IOException branch ends the loop.
                    recvSocket?.receive(dp) // Receive an incoming message, after which it will contain the received (incoming) data
                    // Decodes with the platform default charset; replies longer than the 256-byte
                    // buffer are cut.
                    val pkg = String(buf, 0, dp.length) // Get the data from the incoming message and convert it to a string
                    Log.e("FinishFrgmt", "socketUDP receive ===> " + pkg)

                    // Only packets that arrive while the status is CS_CONNECTED or CS_SEND_SSID
                    // are parsed; parseUdpResponse then moves the status on and closes the
                    // sockets.
                    if (connectStatus.value in ConnectStatus.CS_CONNECTED.value..ConnectStatus.CS_SEND_SSID.value) {
                        runOnUi {
                            connectStatus.setValue(ConnectStatus.CS_RECEIVE_MAC.value)
                        }
                        parseUdpResponse(pkg)
                    }
                }
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()
                Log.e("FinishFrgmt", "datagramRecvSocket: SocketTimeoutException " + e.message)
            } catch (e: PortUnreachableException) {
                e.printStackTrace()
                Log.e("FinishFrgmt", "datagramRecvSocket: PortUnreachableException " + e.message)
            } catch (e: IOException) {
                e.printStackTrace()
                Log.e("FinishFrgmt", "datagramRecvSocket : IOException" + e.message)
            } catch (e: IllegalBlockingModeException) {
                e.printStackTrace()
                Log.e("FinishFrgmt", "datagramRecvSocket : IllegalBlockingModeException " + e.message)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("FinishFrgmt", "datagramRecvSocket : other Exception " + e.message)
            }
            // Skips the close when disconnectDevice has already closed and cleared the sockets.
            if (recvSocket != null) {
                closeUdp()
            }
        }
    }

    /**
     * Closing recvSocket unblocks the receiver thread, and setting it to null stops its loop
     * condition.
     */
    private fun closeUdp() {
        try {
            recvSocket?.close()
            sendSocket?.close()
            recvSocket = null
            sendSocket = null
            Log.e("FinishFrgmt", "closeUdp ")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("FinishFrgmt", "closeUdp ex = ${e.message}")
        }
    }

    /**
     * Sends {"ssid", "password"} from the arguments as a broadcast to port 45454. CS_SEND_SSID is
     * set only when the send does not throw; failures are only logged.
     */
    private fun sendUdpSsid() {
        try {
            val json = JsonObject()
            val ssid = arguments?.getString("ssid")
            val pwd = arguments?.getString("pwd")
            json.addProperty("ssid", ssid)
            json.addProperty("password", pwd)
            val bty = json.toString().toByteArray()
            val address = InetAddress.getByName(System.getProperty("anzj.broadcast", "192.168.4.255"))
            val s = DatagramPacket(bty, bty.size, address, 45454) // Broadcast to the anzj.broadcast address (default 192.168.4.255) on port 45454
            sendSocket?.send(s)
            runOnUi {
                connectStatus.setValue(ConnectStatus.CS_SEND_SSID.value)
            }
            Log.e("FinishFrgmt", "socketUDP send ===> ssid = " + ssid)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("FinishFrgmt", "sendUdpSSid ex = ${e.message}")
        }
    }

    /**
     * Sets CS_DISCONNECT unless the attempt already failed, closes the transport for the type, and
     * if a device network was joined, disables it and after ten seconds on a background thread
     * calls resetDevice. Clearing deviceNetId makes later calls from goBack or onDestroyView skip
     * that part.
     */
    private fun disconnectDevice() {
        runOnUi {
            if (connectStatus.value != ConnectStatus.CS_FAILED.value) connectStatus.setValue(ConnectStatus.CS_DISCONNECT.value)
        }
        val type = arguments?.getInt("type")
        if (type != null) {
            if (type < 3) {
                closeUdp()
            }
            else {
                closeTcp()
            }
        }
        Log.e("FinishFrgmt", "disconnectDevice ,type = ${type} ")
        if (deviceNetId > -1) {
            wifiManager.disableNetwork(deviceNetId)
            deviceNetId = -1
            thread {
                SystemClock.sleep(10000)
                resetDevice()
            }
        }
    }

    /**
     * Reads the "mac" string from the JSON reply; malformed JSON or a missing key yields CS_FAILED
     * instead of CS_SUCCEED. It always ends by calling disconnectDevice.
     */
    fun parseUdpResponse(pkg: String) {
        Log.e("FinishFrgmt", "parse " + pkg)
        try {
            mac = JsonParser.parseString(pkg).asJsonObject.run {
                has("mac")
                get("mac").asString
            }
            runOnUi {
                connectStatus.setValue(ConnectStatus.CS_SUCCEED.value)
                setProgress(stageOneLimit)
            }
        } catch (e: Exception) {
            Log.e("FinishFrgmt", "parse [" + pkg + "] ex : " + e.message)
            runOnUi {
                connectStatus.setValue(ConnectStatus.CS_FAILED.value)
            }
        }
        disconnectDevice()    // 发送断开连接，开始注册绑定倒计时
    }

    /**
     * A state of 0 stores the MAC and marks success, any other state marks failure. Parse errors
     * are not caught here, so they reach the caller and disconnectDevice is skipped.
     */
    fun parseTcpResponse(pkg: String) {
        JsonParser.parseString(pkg).asJsonObject.run {
            if (get("state").asInt == 0) {
                mac = get("mac").asString
                runOnUi {
                    connectStatus.setValue(ConnectStatus.CS_SUCCEED.value)
                }
            } else {
                runOnUi {
                    connectStatus.setValue(ConnectStatus.CS_FAILED.value)
                }
            }
        }
        disconnectDevice()    // 发送断开连接，开始注册绑定倒计时
    }

    /**
     * Called from the delayed thread in disconnectDevice; the RDS_REGISTER check keeps it from
     * starting a second registration. It needs an activity, a type and a non-empty mac; otherwise
     * only the 60-second check of the step timer ends the wait.
     */
    private fun resetDevice() {
        if (regDeviceStatus.value != RegDeviceStatus.RDS_REGISTER.value) {
            runOnUi {
                regDeviceStatus.setValue(RegDeviceStatus.RDS_REGISTER.value)    // 开始注册
                Log.e("FinishFrgmt", "resetDevice --- RDS_REGISTER")
            }
            val application = activity?.application ?: return
            val type = arguments?.getInt("type")
            if ((type != null) && (mac.length > 0)) {
                (application as NurseApp).deviceModel.resetDevice(mac, type) { result, deviceId, _ ->
                    Log.e("FinishFrgmt", "resetDevice --- result ${result},deviceId = ${deviceId} --- ")
                    stopStepTimer()
                    runOnUi {
                        // The callback runs off the UI thread, so the finish action is posted to
                        // it along with the result and the returned device id.
                        ResetFinishAction(ResetCallback(this, type), result, deviceId).invoke()
                    }
                }
            }
        }
    }

    /**
     * A non-negative network id means the join was issued: status goes back to CS_CONNECTING and
     * the step timer starts. Otherwise the attempt is marked failed at once. setValue requires the
     * main thread, where both callers run.
     */
    private fun connectWifi(ssid: String, pwd: String, type: String) {
        deviceNetId = WifiUtils.connectToNetwork(ssid, pwd)
        if (deviceNetId > -1) {
            connectStatus.setValue(ConnectStatus.CS_CONNECTING.value)
            startStepTimer()
        }
        else {
            connectStatus.setValue(ConnectStatus.CS_FAILED.value)
        }
        Log.e("FinishFrgmt", "connect status = ${connectStatus.value},deviceNetId = ${deviceNetId}")
    }

    /**
     * Lazy, so registerNetReceiver and onDestroy use the same instance.
     */
    private val netReceiver: BroadcastReceiver by lazy {
        object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val action = intent?.action
                Log.e("FinishFrgmt", "netReceiver --- receive --- ")
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = cm.activeNetworkInfo
                    if (network == null) {
                        Log.e("FinishFrgmt", "netReceiver --- network = null")
                        return
                    }
                    Log.e("FinishFrgmt", "netReceiver --- network = ${network}")
                    when (network.state) {
                        NetworkInfo.State.CONNECTING -> Log.e("FinishFrgmt", "netReceiver --- NetworkInfo.State.CONNECTING")
                        NetworkInfo.State.CONNECTED -> Log.e("FinishFrgmt", "netReceiver --- NetworkInfo.State.CONNECTED")
                        NetworkInfo.State.SUSPENDED -> Log.e("FinishFrgmt", "netReceiver --- NetworkInfo.State.SUSPENDED")
                        NetworkInfo.State.DISCONNECTING -> Log.e("FinishFrgmt", "netReceiver --- NetworkInfo.State.DISCONNECTING")
                        NetworkInfo.State.DISCONNECTED -> Log.e("FinishFrgmt", "netReceiver --- NetworkInfo.State.DISCONNECTED")
                        NetworkInfo.State.UNKNOWN -> Log.e("FinishFrgmt", "netReceiver --- NetworkInfo.State.UNKNOWN")
                    }
                    if (network.isConnected) {
                        if (network.type == ConnectivityManager.TYPE_WIFI) {
                            // WifiInfo reports the SSID wrapped in double quotes, so the target
                            // name is quoted before comparing.
                            val ssid = """"${arguments?.getString("target")}""""
                            val wifiInfo = wifiManager.connectionInfo
                            if (wifiInfo.ssid == ssid) {
                                // Runs for every matching connectivity broadcast, so each one
                                // calls connectDevice again.
                                connectStatus.setValue(ConnectStatus.CS_CONNECTED.value)
                                connectDevice()
                                Log.e("FinishFrgmt", "netReceiver --- device connected ,netId = ${deviceNetId}")
                            }
                        }
                    }
                    else {
                        Log.e("FinishFrgmt", "netReceiver --- no network ,deviceNetId = ${deviceNetId} --- ")
                        // Only statuses strictly between CS_CONNECTED and CS_SUCCEED, i.e.
                        // CS_SEND_SSID (2) or CS_RECEIVE_MAC (3), count as a lost connection, e.g.
                        // losing Wi-Fi after sending the SSID.
                        if ((connectStatus.value!! < ConnectStatus.CS_SUCCEED.value) && (connectStatus.value!! > ConnectStatus.CS_CONNECTED.value)) {
                            Log.e("FinishFrgmt", "netReceiver --- no network ,connectStatus = ${connectStatus.value} --- ")
                            stopStepTimer()
                            cancelTcpTimer()
                            cancelTimeoutTimer()
                            connectStatus.setValue(ConnectStatus.CS_FAILED.value)
                        }
                        // Losing the network while the device is being registered fails
                        // registration and stops the timers.
                        if ((regDeviceStatus.value!! == RegDeviceStatus.RDS_REGISTER.value) && (regDeviceStatus.value != RegDeviceStatus.RDS_FAILED.value))
                        {
                            Log.e("FinishFrgmt", "netReceiver --- resetDevice no network ,regDeviceStatus = ${regDeviceStatus.value} --- ")
                            stopStepTimer()
                            cancelTcpTimer()
                            cancelTimeoutTimer()
                            regDeviceStatus.setValue(RegDeviceStatus.RDS_FAILED.value)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered only through initWifi, that is, after the permissions are granted.
     */
    private fun registerNetReceiver() {
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE") //监听wifi的连接状态即是否连上了一个有效无线路由
        context?.registerReceiver(netReceiver, filter)
    }

    /**
     * Turns Wi-Fi on if it is off, then starts listening for connectivity changes. Setting
     * wifiManager is what lets onViewCreated start the connection.
     */
    fun initWifi() {
        wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }
        registerNetReceiver()
    }

    fun onCleanup() {

    }

    /**
     * Types below 2 join with an empty password and the others with a fixed one; "target" and
     * "cipherType" must be present or the non-null assertions throw. It runs from whichever of
     * onViewCreated and onRequestPermissionsResult comes last.
     */
    private fun startConnectFromArguments() {
        val args = arguments ?: return
        val type = args.getInt("type")
        val target = args.getString("target")
        val cipherType = args.getString("cipherType")
        val passwd = if (type < 2) "" else "123456789"
        connectWifi(target!!, passwd, cipherType!!)
    }

    /**
     * Moves the bar directly without changing the progress field, so the next timer tick
     * overwrites it.
     */
    fun onPgrbClicked(v: View) {
        progressBar.updateProcess(98.33f)
    }

    /**
     * If the status is past CS_RECEIVE_MAC (CS_SUCCEED or CS_DISCONNECT), three back-stack entries
     * are popped, otherwise one. The value is compared as it stands when read after
     * disconnectDevice.
     */
    fun goBack() {
        (activity as MainActivity).suppressNetBar = true
        disconnectDevice()
        if (connectStatus.value!! > ConnectStatus.CS_RECEIVE_MAC.value) {
            requireFragmentManager().popBackStack()
            requireFragmentManager().popBackStack()
            requireFragmentManager().popBackStack()
        }
        else {
            requireFragmentManager().popBackStack()
        }
    }

    fun onBackClicked(v: View) {
        goBack()
    }

    /**
     * Picks the device class from type 1 to 4 and sets status to type*10+1, e.g. type 3 gives a
     * YfSocket with status 31. Types 1 and 2 copy contacts by index, only type 1 takes bed times,
     * and any other type returns null.
     */
    private fun buildDevice(): Device? {
        val args = arguments ?: return null
        val type = args.getInt("type")
        val name = deviceName.get() ?: ""
        if (type == 1) {
            val device = Wardship().apply {
                id = deviceId
                status = 11
                sensor = 11
                this.name = name
                mac = this@RegDeviceFragment.mac
                val contacts = args.getStringArrayList("contacts")
                if ((contacts != null) && (contacts.size > 0)) {
                    for (i in (0 until contacts.size)) {
                        this.contacts[i] = contacts[i]
                    }
                }
                args.getString("onbed")?.let { user.onbed = it }
                args.getString("outbed")?.let { user.outbed = it }
            }
            return device
        }
        else if (type == 2) {
            val device = YfSpeaker().apply {
                id = deviceId
                status = 21
                this.name = name
                mac = this@RegDeviceFragment.mac
                val contacts = args.getStringArrayList("contacts")
                if ((contacts != null) && (contacts.size > 0)) {
                    for (i in (0 until contacts.size)) {
                        this.contacts[i] = contacts[i]
                    }
                }
            }
            return device
        }
        else if (type == 3) {
            val device = YfSocket().apply {
                id = deviceId
                status = 31
                this.name = name
                mac = this@RegDeviceFragment.mac
            }
            return device
        }
        else if (type == 4) {
            val device = YfSwitch().apply {
                id = deviceId
                status = 41
                this.name = name
                mac = this@RegDeviceFragment.mac
            }
            return device
        }
        return null
    }

    /**
     * Returns early when v.dualClick() is true. Builds the device, shows it in the binding and
     * sends a one-item list to addDevices. Result 0 navigates back to the main screen; anything
     * else shows msg in a Snackbar with duration -1, which is LENGTH_SHORT.
     */
    fun onFinishClicked(v: View) {
        if (v.dualClick()) return
        val application = activity?.application
        device = buildDevice()
        binding?.device = device
        val app = application as NurseApp
        val devices = ArrayList<Device>()
        // Throws when buildDevice returned null for an unknown type.
        devices.add(device!!)
        app.deviceModel.addDevices(devices) { result, msg ->
            runOnUi {
                if (result == 0) {
                    navigateToMain(devices)
                }
                else {
                    Snackbar.make(v, msg, -1).show()
                }
            }
        }
    }

    /**
     * Finds MainFragment by tag; the cast throws if it is absent. It updates the device list and
     * the daily view, then pops the named entries inclusive, plus one more.
     */
    private fun navigateToMain(devices: List<Device>) {
        requireFragmentManager().apply {
            // MainFragment stays on the back stack under its tag: WifiConfigFragment replaced it, so it is
            // no longer the primary navigation fragment here.
            val mainFrgmt: MainFragment = findFragmentByTag("MainTag") as MainFragment
            // 修改设备列表
            mainFrgmt.deviceFrmgt.updateDeviceList(devices)
            // 修改看護记录
            mainFrgmt.dailyFrgmt.showDevices(devices)
            popBackStack("WifiFrgmt", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            popBackStack("RestFrgmt", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            popBackStack("AddTag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            popBackStack()
        }
    }

    private fun bindBinding(v: View) {
        binding = DataBindingUtil.bind<RegisterStepsBinding>(v)
        // A lifecycle owner is needed for the LiveData variables bound below to refresh the
        // layout.
        binding?.lifecycleOwner = this
        binding?.apply {
            // The binding variables keep the layout's names: statusValue receives the type,
            // setHour the progress, intervalType and interval the two status LiveData,
            // intervalBegin the device name, and progressOne to progressFour the stage limits.
            statusValue = arguments?.getInt("type")
            setHour(this@RegDeviceFragment.progress)
            intervalType = connectStatus
            interval = regDeviceStatus
            intervalBegin = deviceName
            progressOne = stageOneLimit
            progressTwo = stageTwoLimit
            progressThree = stageThreeLimit
            progressFour = stageFourLimit

            stepFourText.setOnClickListener { onStep4Clicked(it) }
            stepFiveText.setOnClickListener { onStep5Clicked(it) }
        }
    }

    /**
     * Assigns the lateinit progressBar, which has to happen before setProgress is called; the step
     * timer starts only after the view exists.
     */
    private fun initViews(v: View) {
        v.findViewById<ImageView>(R.id.title_back).setOnClickListener { onBackClicked(it) }
        v.findViewById<TextView>(R.id.title_bg).text = "添加设备"

        progressBar = v.findViewById<YfProBar>(R.id.pgrb).apply {
            setOnClickListener { onPgrbClicked(it) }
        }
        v.findViewById<Button>(R.id.regd_finish).setOnClickListener { onFinishClicked(it) }
    }

    /**
     * The view must be focusable and hold focus for its key listener to get the back key. Back on
     * ACTION_UP runs goBack and is consumed.
     */
    private fun bindKeyListener() {
        val v = getView() ?: return
        v.isFocusableInTouchMode = true
        v.requestFocus()
        v.setOnKeyListener { v, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                Log.e("MainFrgmt", "MainFrmgt back key pressed ")
                goBack()
                true
            } else
                false
        }
    }

    /**
     * onDestroyView sets the flag back to false.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as MainActivity).suppressNetBar = true
    }

    /**
     * If a permission is missing, checkPermissions requests it and setup waits for
     * onRequestPermissionsResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (checkPermissions()) {
            initWifi()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.reg_device, container, false).apply {
                initViews(this)
                bindBinding(this)
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Connects only when initWifi ran in onCreate, that is, when all permissions were already
        // held.
        if (::wifiManager.isInitialized) startConnectFromArguments()
        bindKeyListener()
    }

    /**
     * Timers are stopped before disconnectDevice. If a device network is still joined,
     * disconnectDevice still starts the delayed resetDevice thread.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("FinishFrgmt", "onDestroyView ")
        (activity as MainActivity).suppressNetBar = false
        binding?.stepThreeEdit?.removeTextChangedListener(textWatcher)
        stopStepTimer()
        cancelTcpTimer()
        disconnectDevice()
        onCleanup()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("FinishFrgmt", "onDestroy ")
        try {
            context?.unregisterReceiver(netReceiver)
        } catch (e: IllegalArgumentException) {
            // 未授予权限时接收器从未注册
            Log.e("FinishFrgmt", "onDestroy unregisterReceiver ex = ${e.message}")
        }
    }

    override fun onPause()
    {
        super.onPause()
    }

    override fun onStart()
    {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * WIFI权限
     * */
    private val permissionID = 8302

    /**
     * Below API 23 it always returns true. Otherwise it sums checkSelfPermission over the list,
     * where granted is 0 and denied -1, so any denial makes the sum nonzero. For example, two
     * denied give -2, and then every permission is requested and false is returned.
     */
    private fun checkPermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            val ctxt = context ?: return false
            var permissions = arrayOf("android.permission.ACCESS_WIFI_STATE",
                    "android.permission.CHANGE_WIFI_STATE",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.CHANGE_NETWORK_STATE",
                    "android.permission.ACCESS_COARSE_LOCATION")
            if (Build.VERSION.SDK_INT >= 29) {
                // Background location is added only on API 29 and above.
                permissions += arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION")
            }
            var permissionCheck = 0
            for (permission in permissions) {
                permissionCheck += ctxt.checkSelfPermission(permission)
            }
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, permissionID)
                return false
            }
            return true
        }
        return true
    }

    /**
     * Only the first grant result is checked. On success it initialises Wi-Fi and connects if the
     * view already exists; otherwise onViewCreated starts the connection.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionID) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initWifi()
                if (view != null) startConnectFromArguments()
            }
        }
    }

    /**
     * The numbers are ordered so that the comparisons in the timer, receiver and goBack treat a
     * larger value as further along, with -1 for failure.
     */
    enum class ConnectStatus(var value: Int) {
        CS_FAILED(-1),
        CS_CONNECTING(0),
        CS_CONNECTED(1),
        CS_SEND_SSID(2),
        CS_RECEIVE_MAC(3),
        CS_SUCCEED(4),
        CS_DISCONNECT(5)
    }

    /**
     * Registration progress held as ints in regDeviceStatus; -1 marks failure.
     */
    enum class RegDeviceStatus(var value: Int) {
        RDS_FAILED(-1),
        RDS_NONE(0),
        RDS_REGISTER(1),
        RDS_SUCCEED(2)
    }
}
