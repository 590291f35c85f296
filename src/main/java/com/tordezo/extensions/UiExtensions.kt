/*
 * Helpers for fragments, text fields, snackbars and styled TextView text. The snackbar helpers
 * share one styling: app font, gray text, at most five lines, 16 px extra side margins and an
 * extra bottom margin. The span helpers get the target range from indexPositionOfSubString and add
 * no styling when it returns null.
 */
package com.tordezo.extensions

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.tordezo.core.R
import com.tordezo.model.CustomTypeFaceSpan
import java.util.Locale

/**
 * Falls back to the shared Bundle.EMPTY constant, so callers can read keys without a null check.
 */
fun Fragment.getArgumentsSafely(): Bundle {
	return arguments ?: Bundle.EMPTY
}

/**
 * The callback gets the trimmed text after every edit; for example, typing " ab " delivers "ab".
 * The lambda is crossinline because it is called from inside the watcher object.
 */
inline fun EditText.addAfterTextChangedListener(crossinline textChanged: (String) -> Unit) {
	this.addTextChangedListener(object : TextWatcher {
		override fun afterTextChanged(s: Editable?) {
			textChanged.invoke(s.toString().trim())
		}

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
		override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
	})
}

fun View.getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(context, colorRes)

fun EditText.addPhoneWatcherListener(textChanged: (String) -> Unit) {
	// Formats the input as a US phone number while it is typed.
	addTextChangedListener(object : PhoneNumberFormattingTextWatcher(Locale.US.country) {
		override fun afterTextChanged(s: Editable?) {
			// Runs before super, so the callback sees the field's text before the formatter
			// rewrites it in this pass.
			textChanged(editableText.toString().trim())
			super.afterTextChanged(s)
		}
	})
}

fun Fragment.showSnackBar(string: String, length: Int = Snackbar.LENGTH_LONG, bottomHeight: Int = 200) {
	// Anchored on the fragment's root view; the dismiss action hides the snackbar by setting it
	// GONE.
	val snackbar = Snackbar.make(view!!, string, length).setAction(getString(R.string.dismiss)) {
		it.visibility = View.GONE
	}.setActionTextColor(
		ContextCompat.getColor(
			context!!,
			R.color.vsWhite
		)
	)

	// Restyles the message TextView that sits inside the snackbar layout.
	val view = snackbar.view.findViewById(R.id.snackbar_text) as TextView
	val typeFace = ResourcesCompat.getFont(context!!, R.font.montserrat_semibold)!!
	view.typeface = typeFace

	view.setTextColor(ContextCompat.getColor(context!!, R.color.vsGray))
	view.setLineSpacing(1.2f, 1.2f)
	view.maxLines = 5

	val layoutParams = snackbar.view.layoutParams
	val params = layoutParams as FrameLayout.LayoutParams
	// The cast expects FrameLayout params. With zero starting margins and the default
	// bottomHeight, the margins become 16, 0, 16, 200.
	params.setMargins(
		params.leftMargin + 16,
		params.topMargin,
		params.rightMargin + 16,
		params.bottomMargin + bottomHeight
	)

	snackbar.view.layoutParams = params
	// This fixed 5000 ms replaces the length passed to make.
	snackbar.duration = 5000
	snackbar.show()
	// Sets RESULT_OK on the host activity each time a snackbar is shown; does nothing once the
	// fragment is detached.
	activity?.setResult(Activity.RESULT_OK)
}

fun Activity.showSnackBar(string: String, length: Int = Snackbar.LENGTH_SHORT, bottomHeight: Int = 200) {
	// Anchored on the window's content view; the empty action still closes the snackbar when
	// tapped.
	val snackbar = Snackbar.make(findViewById(android.R.id.content), string, length)
		.setAction(getString(R.string.dismiss)) {
		}.setActionTextColor(
			ContextCompat.getColor(
				this,
				R.color.vsWhite
			)
		)

	val view = snackbar.view.findViewById(R.id.snackbar_text) as TextView
	val typeFace = ResourcesCompat.getFont(this, R.font.montserrat_semibold)!!
	view.typeface = typeFace

	view.setTextColor(ContextCompat.getColor(this, R.color.vsGray))
	view.setLineSpacing(1.2f, 1.2f)
	view.maxLines = 5

	val layoutParams = snackbar.view.layoutParams
	val params = layoutParams as FrameLayout.LayoutParams
	params.setMargins(
		params.leftMargin + 16,
		params.topMargin,
		params.rightMargin + 16,
		params.bottomMargin + bottomHeight
	)

	snackbar.view.layoutParams = params
	snackbar.duration = 5000
	snackbar.show()
}

fun TextView.setTextFromHtml(text: String) {
	// Uses FROM_HTML_MODE_LEGACY on API 24 and up, and the single-argument overload below that.
	this.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
	} else Html.fromHtml(text)
}

fun TextView.boldSpan(text: String) {
	val fullString = this.text
	// Gives a range with start and end, or null when no range is found.
	val substringPosition = indexPositionOfSubString(fullString.toString(), text)
	// Without a context, the text is set back unchanged.
	context?.let {
		val textTypeFace = ResourcesCompat.getFont(it, R.font.montserrat_bold)!!
		val textColor = ContextCompat.getColor(it, R.color.vsDarkGray)
		val spannableStringBuilder = SpannableStringBuilder(fullString)
		// With no range found, the unstyled copy is still assigned to the view.
		substringPosition?.let { position ->
			spannableStringBuilder.setSpan(
				CustomTypeFaceSpan("", textTypeFace),
				position.start,
				position.end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE
			)
			spannableStringBuilder.setSpan(
				ForegroundColorSpan(textColor),
				position.start,
				position.end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE
			)
		}
		this.text = spannableStringBuilder
	} ?: run { this.text = fullString }
}

/**
 * By default, subString is the whole text, so the entire label becomes clickable.
 */
inline fun TextView.linkSpan(subString: String = text.toString(), crossinline linkAction: () -> Unit = {}) {
	val fullString = this.text
	setText(this.text, TextView.BufferType.SPANNABLE)
	val spannableString = SpannedString(this.text)
	val substringPosition = indexPositionOfSubString(this.text.toString(), subString)
	val spannableStringBuilder = SpannableStringBuilder(fullString)

	// Removes the underline; the red ForegroundColorSpan added below supplies the link look.
	var onClickSpan = object : ClickableSpan() {
		override fun onClick(widget: View) {
			linkAction.invoke()
		}

		override fun updateDrawState(ds: TextPaint) {
			ds.isUnderlineText = false
		}
	}
	// When no range is found, neither the text nor the movement method changes.
	substringPosition?.let {
		spannableStringBuilder.setSpan(onClickSpan, it.start, it.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		val textColor = ContextCompat.getColor(context, R.color.vsRed)
		spannableStringBuilder.setSpan(ForegroundColorSpan(textColor), it.start, it.end, 0)
		text = spannableStringBuilder
		// The ClickableSpan only receives taps when LinkMovementMethod is set.
		movementMethod = LinkMovementMethod.getInstance()
	}
}
