/*
 * Prints, for a person to read, the login screen as launched under Robolectric: the server URL,
 * the screen's class, its visible view tree and a PNG of it.
 */
package com.example.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.TestServer
import com.example.ft_login.ui.LoginActivity
import com.example.waitFor
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): starts the replacement server, launches the launcher activity under
 * Robolectric against it, prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartApp {
    @Test
    fun start() {
        // The let ignores its receiver: reading TestServer.server runs before the base URL
        // property is printed.
        println("server: " + TestServer.server.let { System.getProperty("app.base.url") })
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().visible().get()
        waitFor { true }
        val root = activity.window.decorView
        println("screen: " + activity.javaClass.name)
        show(root, "")
        // The bitmap takes the decor view's measured size, which is set because visible() laid the
        // window out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
    }

    private fun show(view: View, indent: String) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        // Ids that have no resource entry name make the lookup throw; such views count as having
        // no id.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // An empty text falls back to the hint, and a view that is not a TextView has no text.
        val text = (view as? TextView)?.let { it.text.ifEmpty { it.hint ?: "" } }
        // A view is printed only if it has a named id or some text, but its children are visited
        // either way, indented by two more spaces.
        if (id != null || !text.isNullOrEmpty()) {
            println("$indent${view.javaClass.simpleName}" + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), "$indent  ")
    }
}
