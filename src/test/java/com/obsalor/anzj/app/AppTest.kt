package com.obsalor.anzj.app

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.baseUrl
import app.core.dualClickBusy
import app.util.SoundIds
import app.util.SoundPlayer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obsalor.anzj.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import java.time.Duration

/** Starts the stand-in server and the app the way Android does, and drives its screens. */
abstract class AppTest {
    lateinit var server: StandInServer
    lateinit var service: MainService
    val app get() = RuntimeEnvironment.getApplication() as NurseApp
    val permissions = arrayOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK)

    @Before
    fun startServer() {
        // Robolectric resets the main Choreographer before the loopers: a frame that an earlier test's app asked for from
        // its own thread in between leaves the Choreographer waiting for a vsync whose request was dropped; ask again
        Choreographer::class.java.getDeclaredMethod("doScheduleVsync").apply { isAccessible = true }.invoke(Choreographer.getInstance())
        server = StandInServer.start(9000, 30000)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "imei-1")
        shadowOf(app).grantPermissions(*permissions)
        // what Android does on bindService: MainActivity gets the running MainService's binder
        service = Robolectric.setupService(MainService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MainService::class.java), service.onBind(Intent()))
    }

    @After
    fun stopServer() {
        // the app's HTTP calls under way end, and what they hand to the main thread runs, in this test, not in the next
        waitFor { Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") } }
        shadowOf(Looper.getMainLooper()).idle()
        // statics outlive the test here, unlike a process: the next app start needs a new sound thread
        // an alarm left on would ring and vibrate on: its sound counts are statics, the vibration a timer thread
        SoundIds.companion.resetSound()
        if (::service.isInitialized) service.stopAlerts()
        SoundPlayer.instance.quit()
        SoundPlayer.instance = SoundPlayer("SoundPlayer")
        dualClickBusy = false
        try {
            app.connection.logout()
        } finally {
            if (::server.isInitialized) server.stop()
        }
    }

    fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /** Runs the main thread until cond holds, while HTTP replies and timers arrive on theirs. */
    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) {
                // what the app's own threads were doing, for a run that hangs on a loaded machine
                "timed out; threads: " + Thread.getAllStackTraces().entries.filter { it.key.name.startsWith("Timer") || it.key.name.startsWith("OkHttp") }
                    .joinToString { it.key.name + " at " + it.value.take(3).joinToString(" < ") }
            }
            Thread.sleep(20)
        }
    }

    /** A person's tap: down and up at the middle of the view, through the window. */
    fun touch(a: MainActivity, v: View) {
        val p = IntArray(2).also { v.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            a.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p[0] + v.width / 2f, p[1] + v.height / 2f, 0))
        pause()
    }

    /** Lets main-thread time pass (700 ms: the double-click guard's 666 ms). */
    fun pause(ms: Long = 700) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun MainActivity.shown(tag: String): Fragment? =
        supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed }

    fun MainActivity.networkUp() = sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))

    fun MainActivity.snackText() = findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** First launch: consent on the splash screen leads to the login screen. */
    fun toLogin(): ActivityController<MainActivity> {
        val c = launch()
        c.get().findViewById<CheckBox>(R.id.privacyAgree).isChecked = true
        c.get().findViewById<Button>(R.id.app_enter).performClick()
        waitFor { c.get().shown("Login") != null }
        return c
    }

    /** Asks the stand-in for a code and logs in with it. */
    fun logIn(a: MainActivity, phone: String) {
        a.findViewById<EditText>(R.id.phoneNumber).setText(phone)
        a.findViewById<Button>(R.id.btnVcode).performClick()
        waitFor { server.lastCode(phone) != null }
        pause()
        a.findViewById<EditText>(R.id.vcode).setText(server.lastCode(phone))
        a.findViewById<Button>(R.id.btn_login).performClick()
        waitFor { a.shown("MainTag") != null }
        pause()
    }

    fun call(path: String, json: String) = JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url(baseUrl + path)
        .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()).asJsonObject

    /** Another user, signed in over HTTP alone, shares a device with phone: the server's answer. */
    fun share(from: String, device: Int, phone: String): JsonObject {
        call("/vcode", """{"type":1,"phone":"$from","IMEI":"x"}""")
        val token = call("/login", """{"phone":"$from","IMEI":"x","vcode":"${server.lastCode(from)}","vcode_time":0}""")["token"].asString
        return call("/share_device?token=$token", """{"phone":"$phone","devices":[$device]}""")
    }
}
