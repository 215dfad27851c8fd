/*
 * Drives the settings tab of the app under Robolectric, with each test starting from a fresh login
 * of one phone number. toSettings registers that user on the server, goes through consent and
 * login with the AppTest helpers, selects the settings item in the bottom navigation and lets 700
 * ms of main-thread time pass. click and touch also run the main looper after every action, so the
 * double-click guard has expired before the next tap. Tests then check app.settings, a separately
 * loaded Settings2, the sound player and the server-side share flow against what the taps changed.
 */
package app.settings

import android.app.NotificationManager
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.alert.log.OldieAdapter
import app.core.MainFragment
import app.util.SoundIds
import app.util.SoundPlayer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obsalor.anzj.R
import com.obsalor.anzj.app.AppTest
import com.obsalor.anzj.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings tab, from the login on. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    /**
     * The one account that every test in this class registers and logs in with.
     */
    val phone = "13800000041"

    fun toSettings(): MainActivity {
        server.addUser(phone, "小李", false)
        val a = toLogin().get()
        logIn(a, phone)
        // Setting selectedItemId switches tabs the way a tap on the item would, and pause() lets
        // the page settle before tests look up its views by id.
        a.findViewById<BottomNavigationView>(R.id.MainNavigation).selectedItemId = R.id.nav_setting
        pause()
        return a
    }

    /**
     * The cast fails if the primary navigation fragment is not the main fragment, for example
     * while login is still showing.
     */
    fun main(a: MainActivity) = a.supportFragmentManager.primaryNavigationFragment as MainFragment

    /**
     * performClick goes straight to the view and skips touch dispatch, so it reaches a view even
     * when another page is drawn over it.
     */
    fun click(a: MainActivity, id: Int) {
        a.findViewById<View>(id).performClick()
        pause()
    }

    @Test
    fun aTapOnAnAlertSwitchRunsItsRowAndAPageOverSettingsTakesTheTaps() {
        val a = toSettings()
        // touch is dispatched through the window like a finger, so it hits whatever is on top at
        // the switch's centre; here that is the switch's row, whose handler turns heartAlert off.
        touch(a, a.findViewById(R.id.audioSwitch))
        assertFalse(app.settings.heartAlert)
        // With the account page open over settings, a second touch at the audio row's centre would
        // turn heartAlert back on if it reached the row; heartAlert staying false shows that the
        // page took the tap.
        click(a, R.id.settingAccount)
        touch(a, a.findViewById(R.id.audio_group))
        assertFalse(app.settings.heartAlert)
    }

    @Test
    fun alertTogglesAreSavedPerAccountAndThroughTheServer() {
        val a = toSettings()
        val s = app.settings
        // One click on each of the five rows. The first three flags are awaited with waitFor
        // because they may settle only after the app's HTTP replies.
        click(a, R.id.audio_group)
        click(a, R.id.vibrate_group)
        click(a, R.id.voice_group)
        click(a, R.id.message_group)
        click(a, R.id.push_group)
        waitFor { !s.sosAlert && !s.callAlert && !s.warningAlert }
        assertFalse(s.heartAlert || s.breatheAlert)
        assertFalse(a.findViewById<Switch>(R.id.audioSwitch).isChecked || a.findViewById<Switch>(R.id.pushSwitch).isChecked)

        // push on asks for system notifications first
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // With system notifications disabled, turning push on starts an activity for result
        // instead, and warningAlert stays false.
        click(a, R.id.push_group)
        assertNotNull(shadowOf(a).nextStartedActivityForResult)
        assertFalse(s.warningAlert)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        // Once notifications are enabled, the same click turns push on and warningAlert becomes
        // true.
        click(a, R.id.push_group)
        waitFor { s.warningAlert }

        // A fresh Settings2 that loads the same config name shows what was stored for this
        // account: only warningAlert is true, matching the final push click.
        val saved = Settings2(app).apply { setConfigName(s.configName); loadConfig() }
        assertEquals(listOf(false, false, true, false, false),
            listOf(saved.sosAlert, saved.callAlert, saved.warningAlert, saved.heartAlert, saved.breatheAlert))
    }

    /** With audio off a new alarm stays silent; audio on rings it once, so it stops when the alarm ends. */
    @Test
    fun audioSwitchSilencesAndRingsTheAlarms() {
        // The device is bound to this account before login, so the device model already has a
        // wardship for the event to update.
        val ward = server.addDevice(phone, 1, "ff:00:00:00:00:43", "床带")
        val a = toSettings()
        // Both must be ready before the event is raised: the sound IDs needed for playback and the
        // wardship whose status the event changes.
        waitFor { SoundPlayer.instance.soundIds.size == 12 && app.deviceModel.wardships.isNotEmpty() }
        // Audio is turned off first, so the status change that follows must not play the call
        // sound.
        click(a, R.id.audio_group)
        server.raiseEvent(ward, 10006, """{"status":12}""")
        waitFor { app.deviceModel.wardships[0].status == 12 }
        assertFalse(shadowOf(SoundPlayer.instance.soundPool).wasResourcePlayed(R.raw.call))
        // Turning audio back on while the alarm is still active plays the call sound at that
        // moment.
        click(a, R.id.audio_group)
        assertTrue(shadowOf(SoundPlayer.instance.soundPool).wasResourcePlayed(R.raw.call))
        // A second event changes the status again, and a call ID of 0 afterwards shows that no
        // call sound is held.
        server.raiseEvent(ward, 10006, """{"status":11}""")
        waitFor { app.deviceModel.wardships[0].status == 11 }
        assertEquals(0, SoundIds.getCallId())
    }

    @Test
    fun messageCenterAcceptsAndDeletesAShare() {
        // A second account owns the device and shares it with this test's phone over plain HTTP
        // through AppTest.share.
        val other = "13800000042"
        server.addUser(other, "老王", true)
        val ward = server.addDevice(other, 1, "ff:00:00:00:00:42", "床带")
        val a = toSettings()
        val setting = main(a).settingFrgmt
        assertEquals(0, share(other, ward, phone)["result"].asInt)
        // The share is awaited in the settings tab as the second child beside the share text
        // becoming visible.
        waitFor { (setting.binding!!.shareTxt.parent as ViewGroup).getChildAt(1)?.visibility == View.VISIBLE }

        // Opens the message list. The first row's agree button having its initial label means the
        // share has loaded.
        click(a, R.id.share_group)
        val list = a.findViewById<RecyclerView>(R.id.msgList)
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<Button>(R.id.msgAgree)?.text == "同意" }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("老王  向您共享设备", row.findViewById<TextView>(R.id.msgContent).text.toString())
        // Accepting must update three places: the button text, the app's device model, and the
        // ward pager's adapter on the device tab.
        row.findViewById<Button>(R.id.msgAgree).performClick()
        waitFor { row.findViewById<Button>(R.id.msgAgree).text == "已同意" && app.deviceModel.devices.any { it.id == ward }
            && (a.findViewById<ViewPager2>(R.id.wardshipList).adapter as OldieAdapter).devices.any { it.id == ward } }

        // A long press and then a click open the fragment tagged MsgTag. Its left action raises a
        // dialog, and the dialog's positive button removes the row.
        row.performLongClick()
        pause()
        row.performClick()
        a.shown("MsgTag")!!.requireView().findViewById<View>(R.id.action_left_txt).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion is awaited as the first item's view type turning negative, after which the
        // adapter reports exactly one item.
        waitFor { list.adapter!!.getItemViewType(0) < 0 }
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aboutHelpAndPrivacyPages() {
        val a = toSettings()
        click(a, R.id.about_group)
        assertEquals("1.0", a.findViewById<TextView>(R.id.versionValue).text.toString())
        click(a, R.id.privacy)
        assertEquals("file:////android_asset/privacy.html", shadowOf(a.findViewById<WebView>(R.id.privacy_web)).lastLoadedUrl)
        click(a, R.id.privacy_back)
        // Leaving privacy and then about through their back buttons must leave no resumed about
        // fragment, because shown() ignores fragments that exist but are not resumed.
        click(a, R.id.about_back)
        assertNull(a.shown("about"))

        click(a, R.id.help_icon)
        assertNotNull(a.shown("help"))
        click(a, R.id.help_back)
        assertNull(a.shown("help"))

        // The privacy pact row loads its own asset page, separate from the privacy page opened
        // from about.
        click(a, R.id.privancy_group)
        assertEquals("file:////android_asset/privacy_pact.html", shadowOf(a.findViewById<WebView>(R.id.privacy_pact_web)).lastLoadedUrl)
    }

    @Test
    fun accountPageShowsTheSignedInUser() {
        val a = toSettings()
        click(a, R.id.settingAccount)
        // shown() returns the page only once it is resumed, so the !! fails if the click did not
        // open it.
        val page = a.shown("AccountTag")!!.requireView()
        assertEquals("小李", page.findViewById<TextView>(R.id.nickValue).text.toString())
        assertEquals(phone, page.findViewById<TextView>(R.id.phoneValue).text.toString())
        // The female button is expected to be checked for this user, whom toSettings registered
        // with false as the third argument.
        assertTrue(page.findViewById<RadioButton>(R.id.accountFemale).isChecked)
        assertFalse(page.findViewById<RadioButton>(R.id.accountMale).isChecked)
    }
}
