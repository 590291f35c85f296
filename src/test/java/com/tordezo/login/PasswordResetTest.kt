package com.tordezo.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.login.ui.LoginActivity
import com.tordezo.login.ui.ResetPasswordActivity
import com.tordezo.login.ui.SetNewPasswordActivity
import com.tordezo.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The forgotten-password job: from the login form's "Forgot password?" link through the
 *  temporary password the server mails, to signing in with the new password. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
    @get:Rule
    val app = AppDriver()

    private val email = "alex.rivera@example.com"

    @Test
    fun aMemberResetsTheForgottenPasswordAndSignsInWithTheNewOne() {
        val login = app.loginScreen()
        login.findViewById<View>(R.id.accessAccount).performClick()
        val toReset = shadowOf(login).nextStartedActivity
        assertEquals(ResetPasswordActivity::class.java.name, toReset.component?.className)

        val reset = app.open(toReset)
        reset.findViewById<EditText>(R.id.resetPasswordEmailField).setText(email)
        reset.findViewById<View>(R.id.passwordUpdateButton).performClick()
        val toSetNew = app.waitFor { shadowOf(reset).nextStartedActivity }
        assertEquals(SetNewPasswordActivity::class.java.name, toSetNew.component?.className)
        assertEquals(email, toSetNew.getStringExtra("arg_email_address"))

        val temporary = app.server.temporaryPassword(email)!!
        val newPassword = "Renewed#2025"
        val setNew = app.open(toSetNew)
        setNew.findViewById<EditText>(R.id.temporary_password_field).setText(temporary)
        setNew.findViewById<EditText>(R.id.new_password_field).setText(newPassword)
        setNew.findViewById<EditText>(R.id.confirm_password_field).setText(newPassword)
        val submit = setNew.findViewById<View>(R.id.password_reset_button)
        assertTrue(submit.isEnabled)
        submit.performClick()
        val toLogin = app.waitFor { shadowOf(setNew).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)
        assertTrue(toLogin.getBooleanExtra("password_changed", false))

        val loginAgain = app.open(toLogin)
        app.signIn(loginAgain, email, newPassword)
        val next = app.waitFor { shadowOf(loginAgain).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }

    /** The set-new-password screen, opened for [email] as the reset screen opens it. */
    private fun setNewPasswordScreen() = app.open(
        Intent(RuntimeEnvironment.getApplication(), SetNewPasswordActivity::class.java)
            .putExtra("arg_email_address", email)
    )

    @Test
    fun aNewPasswordBreakingTheRulesShowsTheRulesAndCannotBeSubmitted() {
        val setNew = setNewPasswordScreen()
        val field = setNew.findViewById<EditText>(R.id.new_password_field)
        field.setText("renewed#2025")
        val error = field.error?.toString() ?: ""
        assertTrue(error, error.startsWith(setNew.getString(R.string.must_contain_header)))
        assertTrue(error, error.contains(setNew.getString(R.string.uppercase_letter_unchecked)))
        assertTrue(error, error.contains(setNew.getString(R.string.eight_plus_character_checked)))
        assertFalse(setNew.findViewById<View>(R.id.password_reset_button).isEnabled)
    }

    @Test
    fun editingTheNewPasswordAfterAMatchingConfirmationTurnsTheButtonOff() {
        val setNew = setNewPasswordScreen()
        val newField = setNew.findViewById<EditText>(R.id.new_password_field)
        val submit = setNew.findViewById<View>(R.id.password_reset_button)
        newField.setText("Renewed")
        newField.setText("Renewed#2025")
        setNew.findViewById<EditText>(R.id.confirm_password_field).setText("Renewed#2025")
        assertTrue(submit.isEnabled)
        newField.setText("Renewed#2026")
        assertFalse(submit.isEnabled)
    }
}
