package com.example

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.example.ft_main.MainScreenTest
import com.google.gson.Gson
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** One replacement server for the whole run: the app's singletons keep the first base URL they see. */
object TestServer {
    val server: StubServer by lazy { StubServer().also { System.setProperty("app.base.url", it.start()) } }
}

/** [MainScreenTest.call]'s answer read as Gson maps, lists and numbers. */
fun post(path: String, token: String, vararg form: Pair<String, String>): Map<*, *> =
    Gson().fromJson(MainScreenTest.call(path, token, *form), Map::class.java)

/** Runs the main looper until [done] holds; network calls finish on other threads, so this is bounded. */
fun waitFor(seconds: Int = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met within $seconds s" }
        Thread.sleep(20)
    }
}

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** The words this view and the views inside it show, in layout order. */
fun View.texts(): List<String> = if (this is TextView) listOf(text.toString())
    else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList()

/** The words [dialog] shows, in layout order. */
fun texts(dialog: Dialog) = dialog.window!!.decorView.texts()
