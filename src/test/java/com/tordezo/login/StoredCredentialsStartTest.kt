package com.tordezo.login

import android.content.Context
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.launch
import com.tordezo.login.ui.LoginActivity
import com.tordezo.main.ui.MainActivity
import com.tordezo.popup.BarCodeCheckInDialog
import com.tordezo.stubserver.StubServer
import com.tordezo.pac.domain.account.AccountRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starting the app again after signing in: the stored session goes straight to the main screen,
 *  an expired one signs in again with the stored e-mail and password. */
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
    fun anExpiredSessionSignsInAgainWithTheStoredPassword() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val key = credentials(main).getString("sessionKey", null)
        credentials(main).edit().putString("sessionKeyExpirationDate", "2020-01-01T00:00:00").commit()

        val next = app.launch()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val fresh = credentials(main).getString("sessionKey", null)
        assertNotEquals(key, fresh)
    }
}
