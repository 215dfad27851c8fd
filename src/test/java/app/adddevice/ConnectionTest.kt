package app.adddevice

import com.obsalor.anzj.app.AppTest
import com.obsalor.anzj.app.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.util.Timer
import kotlin.concurrent.schedule

/** The push connection of a signed-in user with one device. */
@RunWith(RobolectricTestRunner::class)
class ConnectionTest : AppTest() {
    val phone = "13800000061"

    fun toMain(): ActivityController<MainActivity> {
        server.addDevice(phone, 1, "ff:00:00:00:00:61", "床带")
        val c = toLogin()
        logIn(c.get(), phone)
        waitFor { server.connected(phone) }
        return c
    }

    /** Going to the background switches the server's push on, coming back switches it off. */
    @Test
    fun pushFollowsForeground() {
        val c = toMain()
        c.pause()
        waitFor { server.pushState("imei-1") == 1 }
        c.resume()
        waitFor { server.pushState("imei-1") == 0 }
    }

    /** After the push connection dropped and came back, a connectivity broadcast leaves the main thread free. */
    @Test
    fun networkBroadcastAfterAReconnect() {
        val a = toMain().get()
        a.networkUp()
        pause()
        val dropped = app.connection.socket
        app.connection.interruptConnection()
        waitFor { app.connection.socket !== dropped && server.connected(phone) }
        // a main thread stuck behind the connection would wait for its whole life: a logout ends it
        var frozen = false
        val watchdog = Timer().apply { schedule(10000) { frozen = true; app.connection.logout() } }
        a.networkUp()
        pause()
        watchdog.cancel()
        assertFalse(frozen)
    }
}
