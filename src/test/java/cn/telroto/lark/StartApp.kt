/*
 * Runs the app once for manual inspection and asserts nothing. start() brings up the stub back
 * end, resolves the package's launch intent, and drives that activity through its lifecycle with
 * Robolectric. It then walks the decor view tree with printTexts and renders the same tree into a
 * bitmap saved as a PNG. The server is stopped in the finally block, so it is released even when
 * launching or drawing throws.
 */
package cn.telroto.lark

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command's host (`mvn -Pstart test`, see README): Robolectric stands in for the device.
 * It starts the back-end stand-in, launches the manifest's launcher activity as Android would,
 * prints the screen's visible texts and writes a PNG of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The port comes from the system property lark.server.port and falls back to 8686 when
        // that property is unset.
        val server = StubServer.start(Integer.getInteger("lark.server.port", 8686))
        try {
            val context = RuntimeEnvironment.getApplication()
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, launch).setup().get()
            val root = activity.window.decorView
            println("Screen: " + activity.javaClass.simpleName)
            printTexts(root)
            // maxOf(…, 1) keeps the bitmap at least 1×1, because createBitmap rejects a zero width
            // or height, which a view that was never laid out would report.
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target").mkdirs()
            FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/screen.png")
        } finally {
            server.stop()
        }
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView) {
            // An empty text falls back to the hint, so an empty input prints its placeholder
            // instead of nothing.
            val text = if (view.text.isNullOrEmpty()) view.hint else view.text
            if (!text.isNullOrEmpty()) println("  " + text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
