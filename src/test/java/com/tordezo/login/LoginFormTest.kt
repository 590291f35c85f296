package com.tordezo.login

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.login.ui.ResetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.support.guide.ViewArticleActivity

/** The login form's own checks (an empty or malformed e-mail), and an account that the server
 *  locks after too many wrong passwords: the locked-out text, whose two links open the password
 *  reset screen and the help article. */
@RunWith(RobolectricTestRunner::class)
class LoginFormTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aMalformedOrEmptyEmailShowsItsFieldErrorAndKeepsSignInOff() {
        val login = app.loginScreen()
        val email = login.findViewById<EditText>(R.id.emailField)
        login.findViewById<EditText>(R.id.passwordField).setText("Member#2024")
        email.setText("alex.rivera@")
        assertEquals(login.getString(R.string.valid_email), login.findViewById<TextView>(R.id.errorEmailMsg).text.toString())
        assertFalse(login.findViewById<View>(R.id.loginButton).isEnabled)

        email.setText("")
        assertEquals(login.getString(R.string.empty_field), login.findViewById<TextView>(R.id.errorServiceMsg).text.toString())
        assertFalse(login.findViewById<View>(R.id.loginButton).isEnabled)

        email.setText("alex.rivera@example.com")
        assertTrue(login.findViewById<View>(R.id.loginButton).isEnabled)
    }

    @Test
    fun aLockedOutAccountShowsTheLockedOutTextWhoseLinksOpenResetAndTheHelpArticle() {
        val login = app.loginScreen()
        val error = login.findViewById<TextView>(R.id.errorServiceMsg)
        // the server locks the account at the fifth wrong password
        repeat(5) {
            app.signIn(login, "sam.patel@example.com", "Wrong#2024")
            app.waitFor<String> { error.text?.toString()?.takeIf { it.isNotBlank() } }
        }
        assertEquals(login.getString(R.string.locked_out_error), error.text.toString())

        // now even the right password is refused
        app.signIn(login, "sam.patel@example.com", "Family#2024")
        app.waitFor<String> { error.text?.toString()?.takeIf { it.isNotBlank() } }
        assertEquals(login.getString(R.string.locked_out_error), error.text.toString())

        val text = error.text as Spanned
        val reset = text.getSpans(68, 88, ClickableSpan::class.java).single()
        reset.onClick(error)
        assertEquals(ResetPasswordActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)

        val help = text.getSpans(91, 104, ClickableSpan::class.java).single()
        help.onClick(error)
        val toArticle = shadowOf(login).nextStartedActivity
        assertEquals(ViewArticleActivity::class.java.name, toArticle.component?.className)
        val article = app.open(toArticle)
        val articleId = login.getString(R.string.zendesk_article_reset_password_help)
        assertTrue(texts(article.window.decorView).any { it.contains(articleId) })
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
