package com.tordezo.login

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.launch
import com.tordezo.login.ui.LoginActivity
import com.tordezo.main.ui.MainActivity
import com.tordezo.popup.BarCodeCheckInDialog
import com.tordezo.schedule.settle
import com.tordezo.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starting the app again after signing in: the stored session goes straight to the main screen,
 *  an expired one signs in again with the stored e-mail and password, and with no network the
 *  login screen shows the stored member's check-in barcode. */
@RunWith(RobolectricTestRunner::class)
class StoredCredentialsStartTest {
    @get:Rule
    val app = AppDriver()

    private fun credentials(main: android.app.Activity) =
        main.getSharedPreferences("vasaCredentials.prefs", Context.MODE_PRIVATE)

    @Test
    fun aStoredSessionOpensTheMainScreenWithoutTheLoginForm() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val key = credentials(main).getString("sessionKey", null)

        val next = app.launch()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val again = app.open(next)
        val greeting = app.waitFor { again.findViewById<TextView>(R.id.homePageHeaderLabel)?.text?.toString()?.takeIf { it.isNotBlank() } }
        assertTrue(greeting, greeting.contains("Alex", ignoreCase = true))
        assertEquals(key, credentials(main).getString("sessionKey", null))
    }

    @Test
    fun aStoredSessionOpensTheMainScreenOnlyOnce() {
        app.mainScreen("alex.rivera@example.com", "Member#2024")
        val next = app.launch()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun anExpiredSessionSignsInAgainWithTheStoredPassword() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val key = credentials(main).getString("sessionKey", null)
        credentials(main).edit().putString("sessionKeyExpirationDate", "2020-01-01T00:00:00").commit()

        val next = app.launch()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val fresh = credentials(main).getString("sessionKey", null)
        assertNotEquals(key, fresh)
    }

    @Test
    fun withoutANetworkTheLoginScreenShowsTheStoredBarcodeAndClosingItSignsIn() {
        // signs in with "Allow biometric sign in" on; the main screen keeps the account on the phone
        val login = app.loginScreen()
        login.findViewById<android.widget.CompoundButton>(R.id.allowBiometric).performClick()
        app.signIn(login, "alex.rivera@example.com", "Member#2024")
        val main = app.open(app.nextScreen(login, MainActivity::class.java))
        app.waitFor { main.findViewById<TextView>(R.id.homePageHeaderLabel)?.text?.toString()?.takeIf { it.isNotBlank() } }
        app.settle()
        // two days later the session has expired and the phone has no network
        app.atTime(System.currentTimeMillis() + 2 * 24 * 3600_000L) { offline() }
    }

    private fun offline() {
        val port = app.server.port()
        app.server.stop()

        val toLogin = app.launch()
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)
        val login = app.open(toLogin) as FragmentActivity
        val dialog = app.waitFor {
            login.supportFragmentManager.findFragmentByTag(BarCodeCheckInDialog.TAG) as DialogFragment?
        }
        val view = dialog.requireView()
        assertEquals("0101100234", view.findViewById<TextView>(com.tordezo.core.R.id.barcode).text.toString())
        assertTrue(view.findViewById<TextView>(com.tordezo.core.R.id.memberName).text.contains("ALEX", ignoreCase = true))
        assertTrue(view.findViewById<TextView>(com.tordezo.core.R.id.memberId).text.contains("100234"))

        // the network is back; closing the barcode signs in with the stored credentials
        app.server = StubServer.start(port)
        view.findViewById<android.view.View>(com.tordezo.core.R.id.close).performClick()
        val next = app.waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }
}
