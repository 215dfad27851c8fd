package app.adddevice

import android.Manifest
import android.content.Intent
import android.graphics.RectF
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.call.SleepTimeFragment
import app.util.WifiUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obsalor.anzj.R
import com.obsalor.anzj.app.AppTest
import com.obsalor.anzj.app.MainActivity
import com.obsalor.anzj.connection.YfProBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import stubs.server.DeviceStandIn

/** Adding a device, from the devices tab of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceTest : AppTest() {
    val phone = "13800000051"

    /** Logged in, the add screen opened from the devices tab. */
    fun toAdd(): MainActivity {
        val a = toLogin().get()
        logIn(a, phone)
        a.findViewById<BottomNavigationView>(R.id.MainNavigation).selectedItemId = R.id.nav_device
        waitFor { a.findViewById<TextView>(R.id.add_device) != null }
        a.findViewById<TextView>(R.id.add_device).performClick()
        waitFor { a.shown("AddFrgmt") != null }
        return a
    }

    /** The kind picked in the grid goes on; the reset checkbox enables Next. */
    fun toWifi(a: MainActivity, row: Int) {
        val kinds = a.findViewById<RecyclerView>(R.id.addList)
        waitFor { kinds.findViewHolderForAdapterPosition(row) != null }
        kinds.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        a.findViewById<Button>(R.id.add_next).performClick()
        waitFor { a.shown("ResetTag") != null }
        val next = a.findViewById<Button>(R.id.reset_next)
        assertFalse(next.isEnabled)
        a.findViewById<TextView>(R.id.reset_text).performClick()
        assertTrue(next.isEnabled)
        next.performClick()
        waitFor { a.shown("WifiTag") != null }
    }

    val wifi get() = app.getSystemService(WifiManager::class.java)
    val hotspot = "健康之家_0051"

    /** The phone sees its home Wi-Fi (saved, unless savedHome is false), a neighbour's and the device's open hotspot. */
    fun feedWifi(hotspot: String = this.hotspot, savedHome: Boolean = true) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CHANGE_NETWORK_STATE)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        if (savedHome) wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Home\"" })
        else WifiUtils.wifiManager.run { configuredNetworks.forEach { removeNetwork(it.networkId) } }
        // WifiUtils, an object, keeps the WifiManager of the first test's app: statics outlive the test here
        for (w in setOf(wifi, WifiUtils.wifiManager)) shadowOf(w).setScanResults(listOf(scan("Home", "[WPA2-PSK-CCMP]", -50),
            scan("Cafe", "[WPA2-PSK-CCMP]", -70), scan(hotspot, "[ESS]", -40)))
    }

    fun scan(ssid: String, caps: String, level: Int): ScanResult = ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0${ssid.length}", caps, level, 2412)

    /** The home Wi-Fi picked from the saved list (or, not saved, the other list), its password typed in the dialog. */
    fun toRegister(a: MainActivity, row: Int = 0, savedHome: Boolean = true) {
        toWifi(a, row)
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
        val saved = a.findViewById<RecyclerView>(R.id.savedList)
        val other = a.findViewById<RecyclerView>(R.id.otherList)
        waitFor { other.findViewHolderForAdapterPosition(0) != null }
        assertEquals(if (savedHome) 1 else 0, saved.adapter!!.itemCount)
        assertEquals(if (savedHome) 1 else 2, other.adapter!!.itemCount)
        (if (savedHome) saved else other).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { a.supportFragmentManager.findFragmentByTag("Home") != null }
        val dlg = a.supportFragmentManager.findFragmentByTag("Home") as EditDialogFragment
        dlg.binding!!.contentEdit.setText("office-wifi-2024")
        dlg.binding!!.okBtn.performClick()
        val next = a.findViewById<Button>(R.id.wifi_next)
        assertTrue(next.isEnabled)
        pause()
        next.performClick()
        waitFor { a.shown("FinishTag") != null }
    }

    /** The phone joins the device's hotspot; the register screen gets the mac and registers it. */
    fun joinHotspot(a: MainActivity, hotspot: String = this.hotspot): RegDeviceFragment {
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(hotspot) })
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val reg = a.shown("FinishTag") as RegDeviceFragment
        waitFor { reg.regDeviceStatus.value == RegDeviceFragment.RegDeviceStatus.RDS_SUCCEED.value }
        return reg
    }

    /** Done: back on the devices tab, whose grid shows the new device by the name given. */
    fun finish(a: MainActivity, name: String) {
        val finish = a.findViewById<Button>(R.id.regd_finish)
        assertTrue(finish.isEnabled)
        finish.performClick()
        waitFor { a.shown("FinishTag") == null && a.shown("AddFrgmt") == null }
        val grid = a.findViewById<RecyclerView>(R.id.deviceList)
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        assertEquals(name, app.deviceModel.devices.last().name)
    }

    @Test
    fun chooseHomeWifi() {
        feedWifi()
        val a = toAdd()
        toRegister(a)
        val args = a.shown("FinishTag")!!.requireArguments()
        assertEquals("Home", args.getString("ssid"))
        assertEquals("office-wifi-2024", args.getString("pwd"))
        assertEquals(hotspot, args.getString("target"))
    }

    /** The device gets the home Wi-Fi over UDP, is registered, named, given a contact and sleep times. */
    @Test
    fun provisionAndRegister() {
        feedWifi()
        val device = DeviceStandIn.start(1, "aa:00:00:00:00:51")
        try {
            val a = toAdd()
            toRegister(a)
            val reg = joinHotspot(a)
            assertEquals("Home" to "office-wifi-2024", device.ssid to device.password)

            a.findViewById<EditText>(R.id.step3Edt).setText("卧室床带")
            a.findViewById<TextView>(R.id.step4Txt).performClick()
            waitFor { a.shown("ContactsTag") != null }
            a.findViewById<TextView>(R.id.contact1).performClick()
            waitFor { a.supportFragmentManager.findFragmentByTag("设置联系人") != null }
            val dlg = a.supportFragmentManager.findFragmentByTag("设置联系人") as EditDialogFragment
            dlg.binding!!.contentEdit.setText("13800000058")
            dlg.binding!!.vcodeBtn.performClick()
            waitFor { server.lastCode("13800000058") != null }
            dlg.binding!!.vcodeEdit.setText(server.lastCode("13800000058"))
            dlg.binding!!.okBtn.performClick()
            waitFor { server.device(reg.deviceId).contains("13800000058") }
            // the contact's code leaves the signed-in number to the account page, push login and heartbeat
            assertEquals(phone, app.session.phone)
            a.findViewById<Button>(R.id.contact_done).performClick()
            waitFor { a.shown("FinishTag") != null }
            a.findViewById<TextView>(R.id.step5Txt).performClick()
            waitFor { a.shown("SleepTag") != null }
            (a.shown("SleepTag") as SleepTimeFragment).run { onBedHour.set(21); onBedMinute.set(30); wakeupHour.set(6); wakeupMinute.set(15) }
            a.findViewById<Button>(R.id.sleep_done).performClick()
            waitFor { a.shown("FinishTag") != null }

            // a new layout pass at 100% (as when the name's keyboard closes) keeps the ring's full arc
            val bar = a.findViewById<YfProBar>(R.id.pgrb).apply { requestLayout() }
            waitFor { !bar.isLayoutRequested }
            assertEquals(bar.rect1, RectF().also { bar.path2.computeBounds(it, true) })
            finish(a, "卧室床带")
            assertTrue(server.device(reg.deviceId).contains("卧室床带"))
            assertTrue(server.device(reg.deviceId).contains("\"onbed\":\"21:30\",\"outbed\":\"06:15\""))
        } finally {
            device.close()
        }
    }

    /** A socket, then a switch, whose macs the app reports by itself: each joins the grid by the name given
     *  (the second after the main screen's view was made again). */
    @Test
    fun addSocketAndSwitch() {
        feedWifi("maxhom_0051")
        val a = toAdd()
        for ((type, name) in listOf(3 to "台灯插座", 4 to "走廊开关")) {
            DeviceStandIn.start(type, "ff:bb:cc:dd:ee:${if (type == 3) "a0" else "b0"}").close()
            if (type == 4) {
                a.findViewById<TextView>(R.id.add_device).performClick()
                waitFor { a.shown("AddFrgmt") != null }
            }
            toRegister(a, type - 1)
            joinHotspot(a, "maxhom_0051")
            a.findViewById<EditText>(R.id.step3Edt).setText(name)
            finish(a, name)
            pause()
        }
        assertEquals(listOf("台灯插座", "走廊开关"), app.deviceModel.devices.map { it.name })
    }

    /** On a phone with no Wi-Fi saved: the device's hotspot is its first network, id 0, and the socket still registers. */
    @Test
    fun socketRegistersOnAPhoneWithNoSavedWifi() {
        feedWifi("maxhom_0051", savedHome = false)
        val a = toAdd()
        DeviceStandIn.start(3, "ff:bb:cc:dd:ee:a0").close()
        toRegister(a, 2, savedHome = false)
        joinHotspot(a, "maxhom_0051")
    }

    @Test
    fun pickKindThenReset() {
        val a = toAdd()
        toWifi(a, 1)
        assertEquals(2, a.shown("WifiTag")!!.requireArguments().getInt("type"))
    }
}
