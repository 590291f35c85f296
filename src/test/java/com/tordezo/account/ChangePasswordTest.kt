package com.tordezo.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.changepassword.ChangePasswordActivity
import com.tordezo.login.ui.LoginActivity
import com.tordezo.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Change password from My Info: old, new and confirm with the code's rules; afterwards only
 *  the new password signs in. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    @get:Rule
    val app = AppDriver()

    private fun changePasswordScreen(email: String, password: String): Activity {
        val account = app.accountScreen(email, password)
        val info = app.accountTab(account, "My Info", "AccountInfoFragment")
        info.requireView().findViewById<View>(R.id.changeYourPW).performClick()
        val next = shadowOf(info.requireActivity()).nextStartedActivity
        assertEquals(ChangePasswordActivity::class.java.name, next.component?.className)
        return app.open(next)
    }

    private fun type(screen: Activity, old: String, new: String, confirm: String) {
        screen.findViewById<EditText>(R.id.oldPassword).setText(old)
        screen.findViewById<EditText>(R.id.newPassword).setText(new)
        screen.findViewById<EditText>(R.id.confirmPassword).setText(confirm)
    }

    @Test
    fun aMemberChangesThePasswordAndOnlyTheNewOneSignsIn() = changeAndSignIn("alex.rivera@example.com", "Member#2024")

    /** A guest's change goes through the guests' call. */
    @Test
    fun aGuestChangesThePasswordAndOnlyTheNewOneSignsIn() = changeAndSignIn("pat.morgan@example.com", "Guest#2024")

    private fun changeAndSignIn(email: String, password: String) {
        val screen = changePasswordScreen(email, password)
        type(screen, password, "Changed#2025", "Changed#2025")
        screen.findViewById<View>(R.id.updatePasswordButton).performClick()
        app.waitFor { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(screen.getString(R.string.password_updated), shadowOf(screen).resultIntent.getStringExtra("toast_message"))

        val login = app.open(android.content.Intent(screen, LoginActivity::class.java))
        // (what the screens started before is left unread)
        while (shadowOf(login).nextStartedActivity != null) continue
        app.signIn(login, email, "Changed#2025")
        val next = app.waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val again = app.open(android.content.Intent(screen, LoginActivity::class.java))
        app.signIn(again, email, password)
        val error = again.findViewById<TextView>(R.id.errorServiceMsg)
        app.waitFor { error.text?.toString()?.takeIf { it.isNotBlank() } }
        assertEquals(again.getString(R.string.authenticate), error.text.toString())
    }

    @Test
    fun aNewPasswordBreakingTheRulesOrAMismatchKeepsTheButtonOff() {
        val screen = changePasswordScreen("alex.rivera@example.com", "Member#2024")
        type(screen, "Member#2024", "changed2025", "changed2026")
        assertEquals(screen.getString(R.string.bad_password_format),
            screen.findViewById<TextInputLayout>(R.id.newPasswordLayout).error.toString())
        assertEquals(screen.getString(R.string.passwords_do_not_match),
            screen.findViewById<TextInputLayout>(R.id.confirmPasswordLayout).error.toString())
        assertFalse(screen.findViewById<View>(R.id.updatePasswordButton).isEnabled)
    }
}
