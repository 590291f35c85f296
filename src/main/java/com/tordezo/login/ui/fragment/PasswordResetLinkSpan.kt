package com.tordezo.login.ui.fragment

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.tordezo.R
import com.tordezo.login.ui.ResetPasswordActivity

/**
 * Link in the login error message that opens ResetPasswordActivity.
 */
class PasswordResetLinkSpan(private val fragment: LoginFragment) : ClickableSpan() {

    override fun onClick(textView: View) {
        //hide the message first, then open the reset screen
        fragment.binding.errorServiceMsg.visibility = View.GONE
        fragment.startActivity(Intent(fragment.context, ResetPasswordActivity::class.java))
    }

    // Removes the underline and draws the link in the error color
    override fun updateDrawState(drawState: TextPaint) {
        // The base call applies the link color and underline. The two lines below must come after
        // it, or its values would replace theirs.
        super.updateDrawState(drawState)
        drawState.isUnderlineText = false
        drawState.color = ResourcesCompat.getColor(fragment.resources, R.color.vsErrorRed, null)
    }
}
