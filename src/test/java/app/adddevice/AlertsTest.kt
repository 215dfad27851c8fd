/*
 * Checks what a bed belt's server events do on the main screen of a signed-in user: the live
 * values on the card, the alarm sound and vibration, the foreground notification and the log
 * files. Each test starts with toMain, so the belt is registered and the connection for this phone
 * is open before the test raises its own events. The assertions read views, Robolectric shadows
 * and the app's models.
 */
package app.adddevice

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import app.util.SoundIds
import app.util.SoundPlayer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obsalor.anzj.R
import com.obsalor.anzj.app.AppTest
import com.obsalor.anzj.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.concurrent.thread

/** Live values, alerts and logs of a signed-in user with one bed belt, in bed. */
@RunWith(RobolectricTestRunner::class)
class AlertsTest : AppTest() {
    val phone = "13800000071"
    /**
     * Server id of the bed belt, set by toMain and used as the target of the raised events.
     */
    var ward = 0

    /**
     * Registers the belt as device type 1 and raises a sensor 11 event before login. It then waits
     * until the server sees this phone connected and the heart value view exists, so events raised
     * after it returns reach a screen that is already built.
     */
    fun toMain(): MainActivity {
        ward = server.addDevice(phone, 1, "ff:00:00:00:00:71", "床带")
        server.raiseEvent(ward, 10006, """{"sensor":11}""")
        val a = toLogin().get()
        logIn(a, phone)
        waitFor { server.connected(phone) && a.findViewById<TextView>(R.id.heartValue) != null }
        return a
    }

    /** Heart and breathe rates pushed by the server (10016) show on the wardship card. */
    @Test
    fun heartBreatheReachTheCard() {
        val a = toMain()
        server.raiseEvent(ward, 10016, """{"time":"12:00:00","heart":72,"breathe":18}""")
        waitFor { a.findViewById<TextView>(R.id.heartValue).text == "72" }
        assertEquals("18", a.findViewById<TextView>(R.id.breatheValue).text)
    }

    /** Alarms ring in a loop and vibrate through MainService until the last is cancelled on its card or turns normal. */
    @Test
    fun alarmsRingAndVibrateUntilCancelledOrNormal() {
        val other = server.addDevice(phone, 1, "ff:00:00:00:00:73", "床带2")
        val a = toMain()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        server.raiseEvent(ward, 10006, """{"status":13}""")
        server.raiseEvent(other, 10006, """{"status":13}""")
        // Both belts at status 13 must start the sos sound, the service's timer and the vibration
        // before the checks go on.
        waitFor { shadowOf(SoundPlayer.instance.soundPool).wasResourcePlayed(R.raw.sos) && a.mainService!!.timer != null && vibrator.isVibrating }
        // A SoundPool loop value of -1 repeats without end, so the alarm rings until something
        // stops it.
        assertEquals(-1, shadowOf(SoundPlayer.instance.soundPool).getResourcePlaybacks(R.raw.sos)[0].loop)
        waitFor { app.deviceModel.wardships.count { it.status == 13 } == 2 }

        // Cancelling one card leaves one belt at status 13, so the sound id and the timer must
        // still be set.
        a.findViewById<View>(R.id.sensor).performClick()
        waitFor { app.deviceModel.wardships.count { it.status == 13 } == 1 }
        assertTrue(SoundIds.getSosId() != 0 && a.mainService!!.timer != null)
        // The last alarming belt turns normal through the server. That must clear the timer and
        // the sound id and cancel the vibration.
        server.raiseEvent(app.deviceModel.wardships.first { it.status == 13 }.id, 10006, """{"status":11}""")
        waitFor { a.mainService!!.timer == null && SoundIds.getSosId() == 0 }
        assertTrue(vibrator.isCancelled)
    }

    /** The foreground notification, shown once notifications are allowed, counts the unread shares. */
    @Test
    fun foregroundNotificationCountsUnreadShares() {
        val other = "13800000072"
        server.addUser(other, "老王", true)
        val shared = server.addDevice(other, 1, "ff:00:00:00:00:72", "床带")
        val a = toMain()
        share(other, shared, phone)
        a.findViewById<BottomNavigationView>(R.id.MainNavigation).selectedItemId = R.id.nav_setting
        pause()
        a.findViewById<View>(R.id.share_group).performClick()
        waitFor { app.repository.getUnreadCount() == 1 }
        a.onBackPressed()
        pause()

        // push off, then on while system notifications are off: the app asks for them
        a.findViewById<View>(R.id.push_group).performClick()
        waitFor { !app.settings.warningAlert }
        pause()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        notifications.setNotificationsEnabled(false)
        a.findViewById<View>(R.id.push_group).performClick()
        // System notifications are off, so switching push on starts an activity for result. The
        // result comes back after notifications are enabled, and the foreground notification must
        // then carry the unread count 1 in its text and its number.
        val request = shadowOf(a).nextStartedActivityForResult
        notifications.setNotificationsEnabled(true)
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null)
        val shown = shadowOf(a.mainService!!).lastForegroundNotification
        assertEquals("您有( 1 )条消息需要处理！", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(1, shown.number)
    }

    /** The app's log file, the crash log (CrashHandler) and the exit log (leaving with two backs). */
    @Test
    fun logsCrashAndExit() {
        val a = toMain()
        val logs = app.getExternalFilesDir("logs")!!
        waitFor { File(logs, "examplens.log").readText().contains("Listener listener [6] connect succeed") }

        // An exception on a new thread is uncaught, so it reaches the crash handler, which must
        // write crash.log with its time header before join returns.
        thread { throw IllegalStateException("boom") }.join()
        val crash = File(logs, "crash.log").readText()
        assertTrue(crash, crash.startsWith("time        : ") && crash.contains("IllegalStateException: boom"))

        a.onBackPressed()
        a.onBackPressed()
        assertTrue(a.isFinishing)
        assertTrue(File(logs, "exit.log").readText().contains("logout : scocket exit succeed"))
    }
}
