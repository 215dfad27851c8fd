/*
 * Covers the app's first screens and the main screen under Robolectric: splash consent and its
 * stored flag, the privacy and pact pages, the permission request that gates reading the device
 * ID, the three-tab main screen with its settings badge and back handling, the double-back exit
 * and the network bar. Each test launches MainActivity through AppTest, whose setup grants the
 * permissions and sets ANDROID_ID to imei-1 before launch. The permission test denies them again
 * first.
 */
package com.obsalor.anzj.app

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.core.MainFragment
import com.obsalor.anzj.R
import com.obsalor.anzj.setting.ShareMsg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun consentEnablesEnterIsStoredAndSkippedLater() {
        val a = launch().get()
        val enter = a.findViewById<Button>(R.id.app_enter)
        // Enter stays disabled until the consent box is checked. Checking it enables the button at
        // once, with no looper pass.
        assertFalse(enter.isEnabled)
        a.findViewById<CheckBox>(R.id.privacyAgree).isChecked = true
        assertTrue(enter.isEnabled)
        enter.performClick()
        waitFor { a.shown("Login") != null }
        // Consent is stored as a file named privacy that holds the single byte 1.
        assertTrue(File(app.filesDir, "privacy").readBytes().contentEquals(byteArrayOf(1)))

        // With that file present, a second launch in the same test hides both the enter button and
        // the checkbox.
        val b = launch().get()
        assertEquals(View.GONE, b.findViewById<View>(R.id.app_enter).visibility)
        assertEquals(View.GONE, b.findViewById<View>(R.id.privacyAgree).visibility)
    }

    @Test
    fun privacyAndPactPagesOpenAndGoBack() {
        val a = launch().get()
        // Each triple holds the link id, the fragment tag and the page name. The web view and back
        // button ids are looked up by name as page_web and page_back.
        for ((link, tag, page) in listOf(Triple(R.id.privacy_page, "priancyFrgmt", "privacy"), Triple(R.id.pact_page, "pactFrgmt", "pact"))) {
            a.findViewById<View>(link).performClick()
            waitFor { a.shown(tag) != null }
            val v = a.shown(tag)!!.requireView()
            val web = v.findViewById<WebView>(v.resources.getIdentifier("${page}_web", "id", a.packageName))
            assertTrue(shadowOf(web).lastLoadedUrl.endsWith("android_asset/$page.html"))
            assertNotNull(a.assets.open("$page.html"))
            v.findViewById<View>(v.resources.getIdentifier("${page}_back", "id", a.packageName)).performClick()
            // Back must remove the fragment entirely, not just hide it, and the splash must be
            // showing again after both pages.
            waitFor { a.supportFragmentManager.findFragmentByTag(tag) == null }
        }
        assertNotNull(a.shown("splash"))
    }

    @Test
    fun permissionsAreRequestedThenTheDeviceIdIsStored() {
        // Undoing the grant from AppTest's setup makes the launch request the permissions, and
        // until they are granted getImei returns an empty string.
        shadowOf(app).denyPermissions(*permissions)
        val a = launch().get()
        val request = shadowOf(a).lastRequestedPermission
        assertTrue(request.requestedPermissions.toList().containsAll(permissions.toList()))
        assertEquals("", app.connection.getImei())

        shadowOf(app).grantPermissions(*permissions)
        // The result is handed straight to the activity as if the system dialog had granted every
        // requested permission. The ID then becomes the ANDROID_ID set in setup.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        waitFor { app.connection.getImei() == "imei-1" }
    }

    @Test
    fun mainScreenHasThreeTabsAndBadgesSettings() {
        val a = toLogin().get()
        logIn(a, "13800000001")
        val main = a.shown("MainTag") as MainFragment
        assertEquals(3, main.navigation.menu.size())
        main.navigation.selectedItemId = R.id.nav_device
        waitFor { main.pager.currentItem == 1 }

        // An empty ShareMsg is enough to put a badge on the settings item while another tab is
        // showing, and selecting settings clears it.
        main.onShare(ShareMsg())
        waitFor { main.navigation.getBadge(R.id.nav_setting) != null }
        main.navigation.selectedItemId = R.id.nav_setting
        waitFor { main.pager.currentItem == 2 && main.navigation.getBadge(R.id.nav_setting) == null }

        // backCallback is replaced so the test can see that a back key pressed in edit mode
        // reaches it and then leaves edit mode.
        var backInEditMode = false
        main.backCallback = { backInEditMode = true }
        main.toolbar!!.edit = true
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(backInEditMode)
        assertEquals(false, main.toolbar!!.edit)
    }

    @Test
    fun secondBackWithinTwoSecondsExits() {
        val a = toLogin().get()
        // The first back only shows a toast. After 2.5 s of main-thread time it no longer counts,
        // so the next back is a first one again, and only the third, within two seconds of it,
        // finishes the activity.
        a.onBackPressed()
        assertEquals(a.getString(R.string.exit), ShadowToast.getTextOfLatestToast())
        pause(2500)
        a.onBackPressed()
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
        assertEquals(-2, app.networkMonitor.getState())
    }

    @Test
    fun networkBarFollowsConnectivityAndCloses() {
        val a = launch().get()
        val cm = shadowOf(a.getSystemService(ConnectivityManager::class.java))
        val bar = a.findViewById<View>(R.id.net_state)
        // With no active network, a connectivity broadcast shows the bar with its message, and the
        // close button hides it.
        cm.setActiveNetworkInfo(null)
        a.networkUp()
        waitFor { bar.visibility == View.VISIBLE }
        assertEquals("网络连接不可用", a.findViewById<TextView>(R.id.networkText).text.toString())
        a.findViewById<View>(R.id.net_close).performClick()
        waitFor { bar.visibility == View.GONE }

        // A later broadcast shows the bar again even after it was closed. A connected Wi-Fi
        // network then hides it and becomes the monitor's state.
        a.networkUp()
        waitFor { bar.visibility == View.VISIBLE }
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        a.networkUp()
        waitFor { bar.visibility == View.GONE }
        assertEquals(ConnectivityManager.TYPE_WIFI, app.networkMonitor.getState())
    }
}
