/*
 * Exercises the login screen and the session lifecycle against the test server, with each test
 * starting from splash consent through toLogin. The tests cover the empty-phone and empty-code
 * snackbars, the code countdown, a refused code, a saved session that logs in at the next launch,
 * and logout followed by a second account's login. Between presses, pause() lets the 700 ms
 * double-click guard pass, so that no press falls within the guard's window.
 */
package com.obsalor.anzj.app

import android.view.View
import android.widget.Button
import android.widget.EditText
import app.core.MainFragment
import app.login.LoginFragment
import app.login.UserSession
import com.obsalor.anzj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.Socket
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.schedule

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    val phone = "13800000002"

    @Test
    fun verificationCodeNeedsAPhoneThenCountsDown() {
        val a = toLogin().get()
        val login = a.shown("Login") as LoginFragment
        a.findViewById<Button>(R.id.btnVcode).performClick()
        // With no phone number, the app shows a snackbar and asks the server for no code, so
        // lastCode stays null.
        waitFor { a.snackText() == "手机号不能为空！" }
        assertNull(server.lastCode(phone))

        pause()
        a.findViewById<EditText>(R.id.phoneNumber).setText(phone)
        a.findViewById<Button>(R.id.btnVcode).performClick()
        // A countdown value between 1 and 60 means the countdown has started and has not yet run
        // out.
        waitFor { login.countdownData.get() in 1..60 }
        assertNotNull(server.lastCode(phone))
    }

    @Test
    fun loginRefusesEmptyFieldsAndWrongCodeThenOpensMain() {
        val a = toLogin().get()
        a.findViewById<Button>(R.id.btn_login).performClick()
        waitFor { a.snackText() == a.getString(R.string.alert_phonenumber_empty) }
        pause()
        a.findViewById<EditText>(R.id.phoneNumber).setText(phone)
        a.findViewById<Button>(R.id.btn_login).performClick()
        waitFor { a.snackText() == a.getString(R.string.alert_vcode_empty) }
        pause()
        // The server never issued this six-digit code, so the refusal arrives as a toast and the
        // login screen stays resumed.
        a.findViewById<EditText>(R.id.vcode).setText("000000")
        a.findViewById<Button>(R.id.btn_login).performClick()
        waitFor { !ShadowToast.getTextOfLatestToast().isNullOrEmpty() }
        assertNotNull(a.shown("Login"))

        pause()
        logIn(a, phone)
        assertTrue(app.session.loggedIn)
        // After login, the MainTag fragment is both resumed and the primary navigation fragment,
        // which SettingsTest's main() depends on.
        assertEquals(a.shown("MainTag"), a.supportFragmentManager.primaryNavigationFragment)
    }

    @Test
    fun savedSessionLogsInAtNextStart() {
        val first = toLogin()
        logIn(first.get(), phone)
        first.pause().stop().destroy()
        // the next start is a new process: its session is read back from the file
        waitFor { UserSession(app).autoLogin }
        // Swapping in a freshly read session makes the app see only what was on disk.
        app.session = UserSession(app)
        assertEquals(phone, app.session.phone)

        val a = launch().get()
        // A connectivity broadcast is sent before waiting, and the main screen must then come up
        // without a Login fragment ever being added.
        a.networkUp()
        waitFor { a.shown("MainTag") != null }
        assertNull(a.supportFragmentManager.findFragmentByTag("Login"))
        assertTrue(a.supportFragmentManager.primaryNavigationFragment is MainFragment)
    }

    /** Logout from settings returns to the login screen with the session cleared; the next account then logs in on one push connection. */
    @Test
    fun logoutReturnsToLoginAndClearsTheSession() {
        val a = toLogin().get()
        logIn(a, phone)
        val main = a.shown("MainTag") as MainFragment
        main.navigation.selectedItemId = R.id.nav_setting
        // Waits for the settings page at pager index 2 and for the saved autoLogin flag before
        // logging out, so the later read sees the write from logout and not the one from login.
        waitFor { main.pager.currentItem == 2 && UserSession(app).autoLogin }
        main.settingFrgmt.requireView().findViewById<View>(R.id.exitTxt).performClick()
        waitFor { a.shown("login") != null }
        assertFalse(app.session.loggedIn)
        // the saved session is written whole: read back, it is the one the app holds
        waitFor { UserSession(app).run { !autoLogin && phone == this@LoginTest.phone && token == app.session.token } }

        // the next account keeps its push connection: the logged-out account's device screen is not called back
        waitFor { !server.connected(phone) }
        // Clears the double-click guard before the code button is pressed.
        pause()
        val next = "13800000003"
        a.findViewById<EditText>(R.id.phoneNumber).setText(next)
        a.findViewById<Button>(R.id.btnVcode).performClick()
        waitFor { server.lastCode(next) != null }
        pause()
        a.findViewById<EditText>(R.id.vcode).setText(server.lastCode(next))
        // the open sockets, seen from a timer while the main thread makes the new screens
        val opened = ConcurrentHashMap.newKeySet<Socket>()
        // The timer samples app.connection.socket every millisecond and collects each open socket
        // it sees, so a connection opened and then replaced during login would add a second entry.
        val watch = Timer().apply { schedule(0, 1) { app.connection.socket?.takeIf { !it.isClosed }?.let(opened::add) } }
        a.findViewById<Button>(R.id.btn_login).performClick()
        waitFor { a.shown("MainTag") != null && server.connected(next) }
        pause()
        watch.cancel()
        // One socket seen in total means the new login opened a single push connection.
        assertEquals(1, opened.size)
    }
}
