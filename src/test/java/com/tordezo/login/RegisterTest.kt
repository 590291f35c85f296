package com.tordezo.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.login.ui.LoginActivity
import com.tordezo.login.ui.RegisterNewUserActivity
import com.tordezo.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Activate your account" on the login form: a member whose club gave an activation key makes an
 *  app account, then signs in with it. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @get:Rule
    val app = AppDriver()

    private fun registerScreen(): Activity {
        val login = app.loginScreen()
        login.findViewById<View>(R.id.activateAccount).performClick()
        val next = shadowOf(login).nextStartedActivity
        assertEquals(RegisterNewUserActivity::class.java.name, next.component?.className)
        return app.open(next)
    }

    private fun fill(register: Activity, key: String, email: String, password: String) {
        register.findViewById<EditText>(R.id.activationKeyField).setText(key)
        register.findViewById<EditText>(R.id.emailField).setText(email)
        register.findViewById<EditText>(R.id.passwordField).setText(password)
        register.findViewById<EditText>(R.id.passwordConfirmationField).setText(password)
    }

    @Test
    fun aMemberActivatesTheAccountWithTheKeyAndSignsIn() {
        val register = registerScreen()
        fill(register, "RC-7Q4K-2291", "riley.chen@example.com", "Riley#2025")
        register.findViewById<View>(R.id.submitButton).performClick()
        val toLogin = app.waitFor { shadowOf(register).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)

        val login = app.open(toLogin)
        app.signIn(login, "riley.chen@example.com", "Riley#2025")
        val next = app.waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }

    @Test
    fun aWeakPasswordIsRefusedOnTheFormAndAnUnknownKeyByTheServer() {
        val register = registerScreen()
        fill(register, "RC-7Q4K-2291", "riley.chen@example.com", "riley2025")
        assertEquals(register.getString(R.string.error_password_rules), register.findViewById<TextInputLayout>(R.id.passwordLayout).error)
        assertFalse(register.findViewById<View>(R.id.submitButton).isEnabled)

        fill(register, "RC-0000-0000", "riley.chen@example.com", "Riley#2025")
        register.findViewById<View>(R.id.submitButton).performClick()
        val message = app.waitFor {
            register.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        }
        assertTrue(message, message.contains("RC-0000-0000"))
        assertEquals(null, shadowOf(register).nextStartedActivity)
    }
}
