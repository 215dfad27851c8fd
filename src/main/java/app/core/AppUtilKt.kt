/*
 * Holds process-wide state and helpers: a click guard shared with ClickResetTask, network settings
 * whose host comes from the anzj.host system property with a fixed fallback, a per-host in-memory
 * cookie jar, Date helpers, and Fragment helpers that reach the fragment tagged MainTag. g_context
 * must be assigned before ex_context is called.
 */
@file:JvmName("AppUtilKt")

package app.core

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.home.Device
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.Date

var dualClickBusy = false

lateinit var g_context : Context

fun Any.ex_context() : Context = g_context

val readTimeout = 30L
val writeTimeout = 30L
val connectTimeout = 40L
val host: String = System.getProperty("anzj.host") ?: "api.server.example"

val baseUrl = "http://$host:9000/host"
val requestTimeoutMs = 30000
val socketPort = 30000

/**
 * Maps a host to its last received cookies; each response replaces that host's whole list, and
 * reads and writes are synchronized on the map.
 */
val cookieStore = HashMap<String, List<Cookie>>()
val cookieJar : CookieJar = object : CookieJar {
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        Log.e("cookieJar" , "saveFromResponse url = $url")
        synchronized(cookieStore) { cookieStore[url.host] = cookies }
        Log.e("cookieJar" , "saveFromResponse cookies = ")
        for (cc in cookies) {
            Log.e("cookieJar" , " , ${cc.name}")
        }
    }

    // Returns a fresh copy, empty when the host has none.
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        Log.e("cookieJar" , "loadForRequest url = $url")

        val cookies = ArrayList<Cookie>()
        val cks = synchronized(cookieStore) { cookieStore[url.host] }
        if (cks != null) {
            cookies.addAll(cks)
        }
        for (cc in cookies) {
            Log.e("cookieJar" , "loadForRequest cookie = ${cc.name}")
        }
        return cookies
    }

    override fun toString() : String {
        var ret = ""
        for (cc in cookieStore[host]!!) {
            ret += ( " , $cc")
        }
        return ret
    }
}

var resetClickTask : Runnable = ClickResetTask

val isDebugMode = false
val isMockEnabled = false

/**
 * True means drop this click: one was accepted within 666 ms. Otherwise it marks busy and
 * reschedules the reset; e.g. taps at 0 and 300 ms reject the second, one at 700 ms passes.
 */
inline fun View.dualClick(): Boolean {
    if (dualClickBusy) {
        Snackbar.make(this, R.string.too_busy, Snackbar.LENGTH_SHORT).show()
        return true
    }
    handler.removeCallbacks(resetClickTask)
    dualClickBusy = true
    handler.postDelayed(resetClickTask, 666)
    return false
}

/**
 * Zero-pads each part: 9:05:03 gives "09:05:03".
 */
fun Date.hms() : String {
    val h = if (hours < 10 ) "0$hours" else hours.toString()
    val m = if (minutes < 10 ) "0$minutes" else minutes.toString()
    val s = if (seconds < 10 ) "0$seconds" else seconds.toString()

    return "$h:$m:$s"
}

/**
 * 01:30:00 gives 25*3600+1800 = 91800 and 13:00:00 gives 46800, so results run from 43200 to
 * 129599.
 */
fun Date.daySeconds() : Float {
    Log.e("Daily ", "daySeconds hour = $hours")
    // hours before noon are counted as belonging to the following day
    return if (hours < 12) ((hours + 24) * 3600 + minutes * 60 + seconds).toFloat()
           else (hours * 3600 + minutes * 60 + seconds).toFloat()
}

// d2: two-digit month, one separator character, then the day of month
fun Date.afterDay(d2: String) : Boolean {
    // Date.month is zero-based, hence month2 - 1; the year is ignored. With "03-15": April dates
    // are after, March 16 is after, March 15 only from noon.
    val month2 =  d2.substring(0,2).toInt()
    val date2 = d2.substring(3, d2.length).toInt()

    if (month > month2 - 1) return true
    else if (month == month2 - 1) {
        if (date > date2) return true
        else if (date == date2) return hours >= 12
    }

    return false
}

fun Fragment.deviceRefreshed(device: Device) {
    // Passes the device to MainFragment as a click; deviceDeleted passes it as a long click.
    val main = activity?.supportFragmentManager?.findFragmentByTag("MainTag")
    (main as MainFragment).onDeviceClicked(device)
}
fun Fragment.deviceDeleted(device: Device) {
    val main = activity?.supportFragmentManager?.findFragmentByTag("MainTag")
    (main as MainFragment).onDeviceLongClicked(device)
}

fun Fragment.runOnUi( run: () -> Unit) {
    // Nothing runs when the fragment has no activity.
    activity?.runOnUiThread { run() }
}

fun Fragment.hiddenKeyboard(v: View) {
    val mgr = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    mgr.hideSoftInputFromWindow(v.windowToken, 0)
}
