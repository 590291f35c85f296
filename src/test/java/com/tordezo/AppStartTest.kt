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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the app's start (no stored credentials) to the login form, and signing in there against
 *  the replacement server that the setting "tordezo.server.url" points the app at. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: StubServer
    @Volatile private var uncaught: Throwable? = null

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        // AppCenter's crash handler hands an uncaught exception on to this one instead of ending the VM
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught = e }
        server = StubServer.start()
        System.setProperty("tordezo.server.url", server.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty("tordezo.server.url")
        server.stop()
        // the Application starts Koin once per process; Robolectric makes one per test
        stopKoin()
    }

    @Test
    fun startWithoutStoredCredentialsShowsTheLoginForm() {
        val login = loginScreen()
        for (id in listOf(R.id.emailField, R.id.passwordField, R.id.loginButton)) {
            assertTrue(login.findViewById<View>(id).isShown)
        }
    }

    @Test
    fun signingInAsAMemberOpensTheHomeTabWithTheMembersName() {
        val login = loginScreen()
        signIn(login, "alex.rivera@example.com", "Member#2024")
        val next = waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = open(next)
        val greeting = waitFor {
            main.findViewById<TextView>(R.id.homePageHeaderLabel)?.text?.toString()?.takeIf { it.isNotBlank() }
        }
        assertTrue(greeting, greeting.contains("Alex", ignoreCase = true))
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysOnTheLoginScreen() {
        val login = loginScreen()
        signIn(login, "alex.rivera@example.com", "not-the-password")
        val error = login.findViewById<TextView>(R.id.errorServiceMsg)
        waitFor { error.text?.toString()?.takeIf { it.isNotBlank() } }
        assertEquals(login.getString(R.string.authenticate), error.text.toString())
        assertTrue(error.isShown)
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }

    private fun loginScreen(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        return open(next)
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun signIn(login: Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id.emailField).setText(email)
        login.findViewById<EditText>(R.id.passwordField).setText(password)
        login.findViewById<View>(R.id.loginButton).performClick()
    }

    /** The app's calls run on background threads: lets them and the main looper run until
     *  [result] has a value. */
    private fun <T> waitFor(result: () -> T?): T {
        repeat(150) {
            uncaught?.let { throw AssertionError("uncaught in the app", it) }
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(100)
        }
        fail("timed out")
        throw IllegalStateException()
    }
}
