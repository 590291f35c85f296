package com.tordezo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.tordezo.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a person would (README: "Start the app"), not a test of the suite: starts the
 * replacement server and points the app at it, boots the Application and the launcher activity,
 * follows every activity that the app opens (signing in on the login screen when -Demail and
 * -Dpassword are given), and prints the screen it reached with its texts; saves that screen as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        HostStart.start()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        val server = StubServer.start()
        System.setProperty("tordezo.server.url", server.baseUrl())
        println("replacement server: ${server.baseUrl()}")

        var activity = follow(Robolectric.buildActivity(launcher()).setup().get())
        val email = System.getProperty("email")
        val password = System.getProperty("password")
        if (email != null && password != null) {
            println("signing in as $email")
            activity.findViewById<EditText>(R.id.emailField).setText(email)
            activity.findViewById<EditText>(R.id.passwordField).setText(password)
            activity.findViewById<View>(R.id.loginButton).performClick()
            activity = follow(activity)
        }
        println("screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        save(activity.window.decorView, File("target/screen.png"))
    }

    /** Opens each activity that the app starts from [first] on, and returns the last. */
    private fun follow(first: Activity): Activity {
        var activity = first
        settle()
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            if (next.component == null) {
                println("asked the system for ${next.action}") // another app or a system screen
                continue
            }
            println("opened ${next.component?.className}")
            activity = open(next)
        }
        return activity
    }

    private fun launcher(): Class<out Activity> {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return Class.forName(intent.component!!.className) as Class<out Activity>
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** Lets the main looper and the app's background work (its server calls) run a while. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(
            view.text?.toString()?.takeIf { it.isNotBlank() },
            view.hint?.toString()?.takeIf { it.isNotBlank() && view.text.isNullOrBlank() }?.let { "[$it]" }
        )
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun save(view: View, file: File) {
        val width = view.width.coerceAtLeast(1)
        val height = view.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.path}")
    }
}
