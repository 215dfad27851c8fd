/*
 * Drives the devices tab for a user with one device of each type, 1 to 4, through grid, detail,
 * settings, sharing, countdown and night-light screens. seed registers the four devices before
 * each test, and toDevices logs in and waits until the grid holds four rows with the last one
 * bound. Helpers find rows by device id through the app's device model, wait for screens by
 * fragment tag and fill edit dialogs. The checks then compare the app's models with the server's
 * stored device records.
 */
package app.call

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adddevice.EditDialogFragment
import app.adddevice.SelectionListener
import app.alert.log.OldieAdapter
import app.core.dualClickBusy
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obsalor.anzj.R
import com.obsalor.anzj.app.AppTest
import com.obsalor.anzj.app.MainActivity
import com.obsalor.anzj.daily.Wardship
import com.obsalor.anzj.home.Device
import com.obsalor.anzj.home.YfSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The devices tab: a user with one device of each type, from the login on. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest : AppTest() {
    val phone = "13800000031"
    var ward = 0
    var speaker = 0
    var socket = 0
    var switch = 0

    @Before
    fun seed() {
        // Each test starts with this flag false, whatever the last test left in it.
        dualClickBusy = false // a static the previous test's looper would have reset
        ward = server.addDevice(phone, 1, "ff:00:00:00:00:31", "床带")
        speaker = server.addDevice(phone, 2, "ff:00:00:00:00:32", "按钮")
        socket = server.addDevice(phone, 3, "ff:00:00:00:00:33", "插座")
        switch = server.addDevice(phone, 4, "ff:00:00:00:00:34", "开关")
    }

    /** Logged in, on the devices tab, the grid loaded. */
    fun toDevices(): MainActivity {
        val a = toLogin().get()
        logIn(a, phone)
        a.findViewById<BottomNavigationView>(R.id.MainNavigation).selectedItemId = R.id.nav_device
        waitFor { rows(a) == 4 && row(a, 3) != null }
        return a
    }

    fun grid(a: MainActivity) = a.findViewById<RecyclerView>(R.id.deviceList)
    /**
     * The adapter's device count, or -1 while the grid or its adapter is missing, so a wait for 3
     * or 4 stays false until the grid exists.
     */
    fun rows(a: MainActivity) = (grid(a)?.adapter as DeviceAdapter?)?.devices?.size ?: -1
    fun row(a: MainActivity, i: Int): View? = grid(a).findViewHolderForAdapterPosition(i)?.itemView
    fun rowOf(a: MainActivity, id: Int): View {
        // Maps the id to its index in the app's device model and takes the grid row at that index,
        // so both must keep the same order. If that row is not bound, the non-null assertion
        // throws.
        pause(50)
        return row(a, app.deviceModel.devices.indexOfFirst { it.id == id })!!
    }
    fun device(id: Int): Device = app.deviceModel.devices.first { it.id == id }
    fun wardship() = device(ward) as Wardship

    /** Opens the detail screen of a device from the grid. */
    fun open(a: MainActivity, id: Int, tag: String) {
        rowOf(a, id).performClick()
        waitFor { a.shown(tag) != null }
    }

    /** Fills and confirms the edit dialog with this title. */
    fun dialog(a: MainActivity, title: String): EditDialogFragment {
        // The dialog is looked up with its title as the fragment tag and returned only once its
        // binding is set, so its edit fields exist.
        waitFor { (a.supportFragmentManager.findFragmentByTag(title) as EditDialogFragment?)?.binding != null }
        return a.supportFragmentManager.findFragmentByTag(title) as EditDialogFragment
    }

    fun edit(a: MainActivity, title: String, text: String) {
        val dlg = dialog(a, title)
        dlg.binding!!.contentEdit.setText(text)
        dlg.binding!!.okBtn.performClick()
    }

    /**
     * Takes the newest dialog as an AlertDialog and clicks its positive button.
     */
    fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    fun <T> shown(a: MainActivity, tag: String): T {
        waitFor { a.shown(tag) != null }
        @Suppress("UNCHECKED_CAST")
        return a.shown(tag) as T
    }

    /** Taps a view of a screen, then lets the double-click guard's time pass. */
    fun tap(f: Fragment, id: Int) {
        f.requireView().findViewById<View>(id).performClick()
        pause()
    }

    fun ward(a: MainActivity): Fragment {
        open(a, ward, "WardDetailFrgmt")
        return a.shown("WardDetailFrgmt")!!
    }

    /** Opens the night lights from a bed belt's detail screen: that belt's light loaded into the pager. */
    fun lights(a: MainActivity, detail: Fragment, wardId: Int): LightFragment2 {
        tap(detail, R.id.ward_light)
        val l = shown<LightFragment2>(a, "LightTag")
        // Waits until the pager has an adapter and exactly one light, belonging to this belt.
        waitFor { l.viewModel.lights.singleOrNull()?.wardshipId == wardId && l.binding.lightPager.adapter != null }
        return l
    }

    fun gone(id: Int) = server.device(id) == null

    /** Deletes a device on its settings screen: the button, the confirm dialog, the grid without it. */
    fun delete(a: MainActivity, s: Fragment, button: Int, id: Int) {
        tap(s, button)
        confirm()
        // Deleting must remove the device on the server, return to the main screen and bring the
        // grid from four rows down to three.
        waitFor { gone(id) && a.shown("MainTag") != null && rows(a) == 3 }
    }

    @Test
    fun gridShowsLiveStatusAndOpensDetailByType() {
        val a = toDevices()
        // Reads the status text of the belt's current row. The event must change both the model's
        // status and this text.
        val status = { rowOf(a, ward).findViewById<TextView>(R.id.device_status).text.toString() }
        val before = status()
        server.raiseEvent(ward, 10006, """{"status":13}""")
        waitFor { device(ward).status == 13 && status() != before }

        val under = rowOf(a, speaker)
        open(a, socket, "SocketFrgmt")
        // the screen on top covers the grid: a tap on its empty part opens nothing beneath
        touch(a, under)
        assertNull(a.shown("SpeakerFrgmt"))
        a.onBackPressed()
        waitFor { a.shown("SocketFrgmt") == null }
        open(a, switch, "SwitchFrgmt")
    }

    @Test
    fun editModeDeletesTheSelectedDevicesAfterConfirming() {
        val a = toDevices()
        // A long press enters edit mode. Touching the row's check box selects the switch, and the
        // left action deletes it.
        rowOf(a, switch).performLongClick()
        touch(a, rowOf(a, switch).findViewById(R.id.device_check))
        a.findViewById<View>(R.id.action_left_txt).performClick()
        confirm()
        // the server's 10004 push can take the row out before the reply to the delete ends edit mode
        waitFor { rows(a) == 3 && gone(switch) && app.deviceModel.devices.none { it.isEditing } }
    }

    @Test
    fun pushedRemovalLeavesTheGridAndCardsToTheUiThread() {
        val a = toDevices()
        val cards = a.findViewById<ViewPager2>(R.id.wardshipList).adapter as OldieAdapter
        waitFor { cards.devices.size == 1 }
        // The listener counts down on the connection's thread once the removal reaches listeners.
        // At that moment the old counts, 4 rows and 1 card, must still hold; they change to 3 and
        // 0 only later.
        val told = CountDownLatch(1)
        app.connection.addListener(object : SelectionListener {
            override fun onSelectionChanged(first: Int, second: Int) {}
            override fun onSelectionCleared(first: Int, second: Int) = told.countDown()
        })
        server.raiseEvent(ward, 10004, """{"status":0,"id":$ward,"type":1}""")
        // the push is read on the connection's thread: the lists the screens lay out change only on the UI thread
        assertTrue(told.await(20, TimeUnit.SECONDS))
        assertEquals(4, rows(a))
        assertEquals(1, cards.devices.size)
        waitFor { rows(a) == 3 && cards.devices.isEmpty() }
    }

    @Test
    fun wardshipDetailCancelsTheAlarmAndOpensSettings() {
        val a = toDevices()
        val f = ward(a)
        // The server sets sensor 13, and the detail screen's sensor button brings it back to 11.
        server.raiseEvent(ward, 10006, """{"sensor":13}""")
        waitFor { wardship().sensor == 13 }
        tap(f, R.id.sensor)
        waitFor { wardship().sensor == 11 }
        tap(f, R.id.ward_setting)
        shown<WardSettingFragment>(a, "WardSetTag")
    }

    @Test
    fun wardshipSettingsRenameShareAndDelete() {
        val a = toDevices()
        tap(ward(a), R.id.ward_setting)
        val s = shown<WardSettingFragment>(a, "WardSetTag")
        tap(s, R.id.device_name)
        edit(a, "修改名字", "卧室床带")
        // The new name must reach both the app's model and the server's record.
        waitFor { device(ward).name == "卧室床带" && server.device(ward).contains("卧室床带") }
        tap(s, R.id.shareSwitch)
        waitFor { device(ward).shared == 1 }
        delete(a, s, R.id.ward_delete, ward)
    }

    @Test
    fun callButtonAnswersWithAClockAndCancelsAnAlarm() {
        val a = toDevices()
        open(a, speaker, "SpeakerFrgmt")
        val f = a.shown("SpeakerFrgmt")!!
        tap(f, R.id.speakerTxtBg)
        val call = shown<CallFragment>(a, "CallTag")
        // The test waits for callMode 2 or higher, then expects the title text; hanging up closes
        // the call screen.
        waitFor { (call.binding.callMode ?: 0) >= 2 }
        assertEquals("通话中", call.binding.callTitle.text)
        call.binding.hangupButton.performClick()
        waitFor { a.shown("CallTag") == null }

        // With the button at status 22, a tap on the same view must move it to 21.
        server.raiseEvent(speaker, 10006, """{"status":22}""")
        waitFor { device(speaker).status == 22 }
        pause()
        tap(f, R.id.speakerTxtBg)
        waitFor { device(speaker).status == 21 }
    }

    @Test
    fun callButtonSettingsRenameAndDelete() {
        val a = toDevices()
        open(a, speaker, "SpeakerFrgmt")
        tap(a.shown("SpeakerFrgmt")!!, R.id.speaker_set)
        val s = shown<SpeakerSettingFragment>(a, "SpkSetTag")
        tap(s, R.id.spkrDeviceName)
        edit(a, "修改名字", "客厅按钮")
        waitFor { device(speaker).name == "客厅按钮" && server.device(speaker).contains("客厅按钮") }
        delete(a, s, R.id.speaker_delete, speaker)
    }

    @Test
    fun socketSwitchesAndItsSettingsDelete() {
        val a = toDevices()
        open(a, socket, "SocketFrgmt")
        val f = shown<SocketFragment>(a, "SocketFrgmt")
        // The starting state is read first, so both the model and the server's JSON must end up at
        // its opposite.
        val on = f.socket!!.socket_switch
        f.binding!!.txtBgText.performClick()
        waitFor { f.socket!!.socket_switch != on && server.device(socket).contains("\"socket_switch\":${!on}") }
        f.binding!!.setIcon.performClick()
        val s = shown<SocketSettingFragment>(a, "SocketSetTag")
        delete(a, s, R.id.socket_delete, socket)
    }

    @Test
    fun socketTakesTheSwitchStateOfAPush() {
        toDevices()
        server.raiseEvent(socket, 10006, """{"socket_switch":false}""")
        waitFor { !(device(socket) as YfSocket).socket_switch }
    }

    @Test
    fun switchSwitchesAsTypeFourAndItsSettingsShare() {
        val a = toDevices()
        open(a, switch, "SwitchFrgmt")
        val f = shown<YfSwitchFragment>(a, "SwitchFrgmt")
        val on = f.yfSwitch!!.onOff
        f.requireView().findViewById<View>(R.id.yfswitchTxtBg).performClick()
        waitFor { f.yfSwitch!!.onOff != on && server.device(switch).contains("\"onOff\":${!on}") }
        pause()
        f.requireView().findViewById<View>(R.id.yfswitch_set).performClick()
        val s = shown<SwitchSettingFragment>(a, "SwitchSetTag")
        tap(s, R.id.shareSwitch)
        waitFor { device(switch).shared == 1 && server.device(switch).contains("\"shared\":1") }
    }

    @Test
    fun countdownStartsAndStops() {
        val a = toDevices()
        open(a, socket, "SocketFrgmt")
        shown<SocketFragment>(a, "SocketFrgmt").binding!!.countDownIcon.performClick()
        val t = shown<TimerTaskFragment>(a, "TimerTag")
        // 1 hour and 30 minutes gives an interval of 3600 + 1800 = 5400 seconds. A second tap
        // stops the countdown, with status 0.
        t.binding!!.setHour(1)
        t.binding!!.setMin(30)
        tap(t, R.id.taskBtn)
        waitFor { t.countDown!!.status == 1 && server.device(socket).contains("\"interval\":5400") }
        tap(t, R.id.taskBtn)
        waitFor { t.countDown!!.status == 0 && server.device(socket).contains("\"status\":0") }
    }

    @Test
    fun shareSelectedDevicesWithAnotherUser() {
        server.addUser("13800000039", "女儿", false)
        val a = toDevices()
        rowOf(a, ward).performLongClick()
        // The long press enters edit mode, and the click selects the belt for the center action,
        // which opens the share screen.
        rowOf(a, ward).performClick()
        a.findViewById<View>(R.id.action_center_txt).performClick()
        val share = shown<ShareFragment>(a, "Share2Tag")
        tap(share, R.id.wechat_friend)
        tap(share, R.id.anzj_user)
        val f = shown<ShareFinishFragment>(a, "ShareFinishTag")
        // The finish screen takes the other user's phone. The test expects finished true, result 0
        // and the belt marked shared on the server.
        f.binding!!.finishEdit.setText("13800000039")
        f.binding!!.finishBtn.performClick()
        waitFor { f.binding!!.finished == true }
        assertEquals(0, f.binding!!.result)
        assertTrue(server.device(ward).contains("\"shared\":1"))
    }

    @Test
    fun careRecipientAgeAndGender() {
        val a = toDevices()
        tap(ward(a), R.id.ward_detail)
        val u = shown<UserDetailFragment>(a, "UserTag")
        tap(u, R.id.userAgeValue)
        edit(a, "修改年龄", "80")
        // Age and gender must land both in the user model and in the server's record.
        waitFor { u.user!!.age == 80 && server.device(ward).contains("\"age\":80") }
        tap(u, R.id.userMale)
        waitFor { u.user!!.isGender && server.device(ward).contains("\"gender\":true") }
    }

    @Test
    fun contactIsSetWithAnSmsCode() {
        val a = toDevices()
        tap(ward(a), R.id.ward_setting)
        tap(shown<WardSettingFragment>(a, "WardSetTag"), R.id.ward_contacts)
        val c = shown<SetContactsFragment>(a, "ContactsTag")
        tap(c, R.id.contact1)
        val dlg = dialog(a, "设置联系人")
        dlg.binding!!.contentEdit.setText("13800000038")
        dlg.binding!!.vcodeBtn.performClick()
        // The server keeps the last code sent to this number; typing it into the code field lets
        // the dialog confirm the contact.
        waitFor { server.lastCode("13800000038") != null }
        dlg.binding!!.vcodeEdit.setText(server.lastCode("13800000038"))
        dlg.binding!!.okBtn.performClick()
        waitFor { c.results[0] == "13800000038" && server.device(ward).contains("13800000038") }
        tap(c, R.id.contact_done)
        assertEquals("13800000038", wardship().contacts[0])
    }

    @Test
    fun nightLightSwitchesAndInterlocks() {
        val a = toDevices()
        val l = lights(a, ward(a), ward)
        touch(a, l.binding.lightSwitch)
        // Once the light is on, the interlock sets the first device's status to 1.
        waitFor { l.binding.lightOn == true }
        touch(a, a.findViewById(R.id.lightInterlock))
        waitFor { l.viewModel.getDevices(0)[0].status == 1 }
        // a long press selects; back leaves the selection, on this screen, and the pages swipe again
        a.findViewById<RecyclerView>(R.id.light_list).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        // The long press stops swipes on the pager; the checks after back expect the selection
        // cleared and swiping back on.
        assertEquals(false, l.binding.lightPager.isUserInputEnabled)
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) a.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        assertEquals(false, l.binding.switchChecked)
        assertTrue(a.shown("LightTag") != null && l.binding.lightPager.isUserInputEnabled)
    }

    @Test
    fun nextAccountsNightLightsAreItsOwn() {
        val a = toDevices()
        lights(a, ward(a), ward)
        a.onBackPressed()
        waitFor { a.shown("LightTag") == null }
        a.onBackPressed()
        waitFor { a.shown("WardDetailFrgmt") == null }
        a.findViewById<BottomNavigationView>(R.id.MainNavigation).selectedItemId = R.id.nav_setting
        pause()
        // The exit item signs out and returns to login. The second user's belt is added only after
        // that.
        a.findViewById<View>(R.id.exitTxt).performClick()
        waitFor { a.shown("login") != null }
        pause()
        // signed in again as another user: the lights of that user's bed belt, fetched with its token
        val other = "13800000032"
        val ward2 = server.addDevice(other, 1, "ff:00:00:00:00:35", "床带2")
        logIn(a, other)
        a.findViewById<BottomNavigationView>(R.id.MainNavigation).selectedItemId = R.id.nav_device
        waitFor { rows(a) == 1 && row(a, 0) != null }
        open(a, ward2, "WardDetailFrgmt")
        // lights checks that the loaded light belongs to ward2, not to the first user's belt.
        lights(a, a.shown("WardDetailFrgmt")!!, ward2)
    }
}
