package com.obsalor.anzj.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.obsalor.anzj.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The start command (README), not part of the test run: starts the stand-in server and the app
 * from its manifest, prints the texts of the screen that shows, gives consent and prints the next
 * screen; with -Drobolectric.graphicsMode=NATIVE (x86 or Arm) screenshots go to target/screens.
 */
@RunWith(RobolectricTestRunner::class)
class StartRun : AppTest() {
    @Test
    fun start() {
        val a = launch().get()
        show(a, "splash")
        a.findViewById<CheckBox>(R.id.privacyAgree)?.isChecked = true
        a.findViewById<Button>(R.id.app_enter)?.performClick()
        waitFor { a.shown("Login") != null }
        show(a, "login")
    }

    fun show(a: MainActivity, name: String) {
        val root = a.window.decorView
        println("== screen: " + a.supportFragmentManager.fragments.filter { it.isVisible }.joinToString { it.javaClass.simpleName })
        texts(root).forEach { println("  $it") }
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") return
        try {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 720, 1280)
            val bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            val f = File("target/screens/$name.png").apply { parentFile.mkdirs() }
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screenshot: $f")
        } catch (e: Throwable) {
            println("  no screenshot here: $e")
        }
    }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotEmpty() -> listOf(v.text.toString())
        else -> emptyList()
    }
}
