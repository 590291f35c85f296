package com.tordezo

import android.view.View
import android.widget.TextView
import com.tordezo.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the app's start (no stored credentials) to the login form, and signing in there against
 *  the replacement server that the setting "tordezo.server.url" points the app at. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun startWithoutStoredCredentialsShowsTheLoginForm() {
        val login = app.loginScreen()
        for (id in listOf(R.id.emailField, R.id.passwordField, R.id.loginButton)) {
            assertTrue(login.findViewById<View>(id).isShown)
        }
    }

    @Test
    fun signingInAsAMemberOpensTheHomeTabWithTheMembersName() {
        val login = app.loginScreen()
        app.signIn(login, "alex.rivera@example.com", "Member#2024")
        val next = app.waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = app.open(next)
        val greeting = app.waitFor {
            main.findViewById<TextView>(R.id.homePageHeaderLabel)?.text?.toString()?.takeIf { it.isNotBlank() }
        }
        assertTrue(greeting, greeting.contains("Alex", ignoreCase = true))
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysOnTheLoginScreen() {
        val login = app.loginScreen()
        app.signIn(login, "alex.rivera@example.com", "not-the-password")
        val error = login.findViewById<TextView>(R.id.errorServiceMsg)
        app.waitFor { error.text?.toString()?.takeIf { it.isNotBlank() } }
        assertEquals(login.getString(R.string.authenticate), error.text.toString())
        assertTrue(error.isShown)
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }
}
