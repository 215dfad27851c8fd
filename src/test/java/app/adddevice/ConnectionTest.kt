package app.adddevice

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obsalor.anzj.R
import com.obsalor.anzj.app.AppTest
import com.obsalor.anzj.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The push connection (jobs L1, L3) of a signed-in user with one device. */
@RunWith(RobolectricTestRunner::class)
class ConnectionTest : AppTest() {
    val phone = "13800000061"

    fun toMain(): Pair<ActivityController<MainActivity>, Int> {
        val id = server.addDevice(phone, 1, "ff:00:00:00:00:61", "床带")
        val c = toLogin()
        logIn(c.get(), phone)
        waitFor { server.connected(phone) }
        return c to id
    }

    /** L3: going to the background switches the server's push on, coming back switches it off. */
    @Test
    fun pushFollowsForeground() {
        val c = toMain().first
        c.pause()
        waitFor { server.pushState("imei-1") == 1 }
        c.resume()
        waitFor { server.pushState("imei-1") == 0 }
    }

    /** L1: a device change on the server reaches the grid over the TCP connection. */
    @Test
    fun deviceEventReachesTheGrid() {
        val (c, id) = toMain()
        val a = c.get()
        a.findViewById<BottomNavigationView>(R.id.MainNavigation).selectedItemId = R.id.nav_device
        val grid = a.findViewById<RecyclerView>(R.id.deviceList)
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        server.raiseEvent(id, 10006, "{\"name\":\"客厅床带\"}")
        waitFor { grid.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.device_name)?.text == "客厅床带" }
        assertEquals("客厅床带", app.deviceModel.devices[0].name)
    }
}
