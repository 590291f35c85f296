package com.tordezo.main

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.material.navigation.NavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.login.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Signed in as a member, the drawer's "log out" goes back to the login screen, closes the main
 *  screen and forgets the stored credentials, so the next start shows the login form again. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun logOutFromTheDrawerOpensTheLoginScreenAndForgetsTheCredentials() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val credentials = main.getSharedPreferences("vasaCredentials.prefs", Context.MODE_PRIVATE)
        assertNotNull(credentials.getString("email", null))

        // the menu button opens the drawer; the person taps "log out" in it
        main.findViewById<View>(R.id.rlHumbergurMenu).performClick()
        // (the drawer's slide is only driven by drawing, which Robolectric doesn't do)
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.logout, 0)

        val started = app.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        val flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        assertEquals(flags, started.flags and flags)
        assertTrue(main.isFinishing)
        assertNull(credentials.getString("email", null))
        assertNull(credentials.getString("password", null))
        assertNull(credentials.getString("sessionKey", null))

        // starting the app again lands on the login form instead of signing in
        val again = app.loginScreen()
        assertTrue(again.findViewById<View>(R.id.loginButton).isShown)
    }
}
