package com.tordezo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tordezo.login.ui.LoginActivity
import com.tordezo.login.ui.SplashActivity
import com.tordezo.main.ui.MainActivity
import com.tordezo.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/**
 * Drives the app from its start for the tests: the replacement server started and the setting
 * "tordezo.server.url" pointing the app at it, the device key-store stand-in installed, and the
 * steps a person takes (open the launcher, type, tap, wait for the app's server calls).
 */
class AppDriver : ExternalResource() {
    lateinit var server: StubServer
    @Volatile private var uncaught: Throwable? = null

    override fun before() {
        AndroidKeyStoreStandIn.install()
        // AppCenter's crash handler hands an uncaught exception on to this one instead of ending the VM
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught = e }
        server = StubServer.start()
        System.setProperty("tordezo.server.url", server.baseUrl())
    }

    override fun after() {
        System.clearProperty("tordezo.server.url")
        server.stop()
        // the Application starts Koin once per process; Robolectric makes one per test
        stopKoin()
    }

    /** The launcher with no stored credentials: the login screen it opens. */
    fun loginScreen(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        return open(next)
    }

    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    fun signIn(login: Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id.emailField).setText(email)
        login.findViewById<EditText>(R.id.passwordField).setText(password)
        login.findViewById<View>(R.id.loginButton).performClick()
    }

    /** Signs in from the app's start and returns the main screen it opens, once the home tab's
     *  greeting shows. */
    fun mainScreen(email: String, password: String): Activity {
        val login = loginScreen()
        signIn(login, email, password)
        val next = waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = open(next)
        waitFor { main.findViewById<TextView>(R.id.homePageHeaderLabel)?.text?.toString()?.takeIf { it.isNotBlank() } }
        return main
    }

    /** The app's calls run on background threads: lets them and the main looper run until
     *  [result] has a value. */
    fun <T> waitFor(result: () -> T?): T {
        repeat(150) {
            uncaught?.let { throw AssertionError("uncaught in the app", it) }
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(100)
        }
        fail("timed out")
        throw IllegalStateException()
    }

    /** The texts that a person reads under [view]: its text views and what its Compose views show. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> semanticsNodes(view).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the Compose button (or clickable row) under [view] that shows [text] or is described by it. */
    fun tapText(view: View, text: String) {
        val node = waitForDrawn {
            composeRoots(view).flatMap { root ->
                root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            }.firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text })
            }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the Compose text field under [view] (the first one when there are more). */
    fun typeInCompose(view: View, text: String) {
        val node = waitForDrawn {
            composeRoots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        }
        node.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun semanticsNodes(root: ViewRootForTest): List<SemanticsNode> =
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .sortedWith(compareBy({ it.positionInRoot.y }, { it.positionInRoot.x }))

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Like [waitFor], and lets the clock run too, so that Compose draws its frames. */
    fun <T> waitForDrawn(result: () -> T?): T = waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        result()
    }

    /** Android starts the manifest's content providers with the app; Robolectric only when one is
     *  asked for. Picasso.get() reads its context from its provider, so that one is started here. */
    fun startPicassoProvider() {
        org.robolectric.Robolectric.setupContentProvider(
            com.squareup.picasso.PicassoProvider::class.java, "com.tordezo.members.com.squareup.picasso"
        )
    }
}
