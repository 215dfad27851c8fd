package app.adddevice

import com.obsalor.anzj.app.AppTest
import com.obsalor.anzj.app.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The push connection (job L3) of a signed-in user with one device. */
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

    /** L3: going to the background switches the server's push on, coming back switches it off. */
    @Test
    fun pushFollowsForeground() {
        val c = toMain()
        c.pause()
        waitFor { server.pushState("imei-1") == 1 }
        c.resume()
        waitFor { server.pushState("imei-1") == 0 }
    }
}
