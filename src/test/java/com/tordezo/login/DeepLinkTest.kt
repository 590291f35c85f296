package com.tordezo.login

import android.net.Uri
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.launch
import com.tordezo.login.ui.LoginActivity
import com.tordezo.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link handed to the app opens its tab once the member is signed in: through the login form
 *  when nothing is stored, straight away with a stored session. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aMyAccountLinkOpensTheAccountTabAfterSigningIn() {
        val toLogin = app.launch(Uri.parse("https://gym-app.example/my-account"))
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)

        val login = app.open(toLogin)
        app.signIn(login, "alex.rivera@example.com", "Member#2024")
        val main = app.open(app.waitFor { shadowOf(login).nextStartedActivity })
        assertEquals(R.id.action_account, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        assertEquals(main.getString(R.string.my_account), main.findViewById<TextView>(R.id.toolbarText).text.toString())
    }

    @Test
    fun aMyAccountLinkWithAStoredSessionOpensTheAccountTab() {
        app.mainScreen("alex.rivera@example.com", "Member#2024")
        val toMain = app.launch(Uri.parse("https://gym-app.example/my-account"))
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        val main = app.open(toMain)
        assertEquals(R.id.action_account, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        assertEquals(main.getString(R.string.my_account), main.findViewById<TextView>(R.id.toolbarText).text.toString())
    }
}
