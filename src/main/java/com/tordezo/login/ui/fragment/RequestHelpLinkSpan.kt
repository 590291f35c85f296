/*
 * Makes a clickable span in the login error text that opens a Zendesk help article and then hides
 * that error message.
 */
package com.tordezo.login.ui.fragment

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.tordezo.R
import zendesk.support.guide.ViewArticleActivity

class RequestHelpLinkSpan(private val fragment: LoginFragment) : ClickableSpan() {

    override fun onClick(textView: View) {
        // The id is read from the string resource the fragment names. toLong throws
        // NumberFormatException if that text is not a plain integer.
        val helpArticleId = fragment.getString(fragment.resetPasswordHelpArticleId).toLong()
        ViewArticleActivity.builder(helpArticleId).show(fragment.requireContext())
        fragment.binding.errorServiceMsg.visibility = View.GONE
    }

    // Removes the underline and draws the link in the error color
    override fun updateDrawState(drawState: TextPaint) {
        super.updateDrawState(drawState)
        drawState.isUnderlineText = false
        drawState.color = ResourcesCompat.getColor(fragment.resources, R.color.vsErrorRed, null)
    }
}
