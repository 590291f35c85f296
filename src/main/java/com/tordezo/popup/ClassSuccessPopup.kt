/*
 * Shows a confirmation popup with a title and a description, and styles the text before the
 * description's first colon apart from the rest. Its values arrive through the constructor, so
 * newInstance is only a wrapper, and the fields are empty after a system rebuild. onCreateView
 * fills the views and routes the confirm tap to the parent, which is in charge of closing the
 * popup.
 */
package com.tordezo.popup

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.tordezo.core.R
import com.tordezo.ui.components.CustomTypefaceSpan

class ClassSuccessPopup(
    private val parent: ClassSuccessInterface? = null,
    private val title: String = "",
    private val description: String = ""
) : DialogFragment() {

    companion object {
        fun newInstance(
            parent: ClassSuccessInterface,
            title: String,
            description: String
        ): DialogFragment {
            return ClassSuccessPopup(parent, title, description)
        }
    }

    /**
     * Loaded on the first call to boldSubString and reused afterwards.
     */
    private var lightFont: Typeface? = null
    private var boldFont: Typeface? = null

    private lateinit var tvTitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var confirmButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.dialog_success_popup, container, false)
        // Taps outside the popup do not close it; the confirm button hands closing to the parent.
        dialog?.setCanceledOnTouchOutside(false)

        tvTitle = view.findViewById(R.id.title)
        tvMessage = view.findViewById(R.id.message)
        confirmButton = view.findViewById(R.id.confirm_Button)

        tvTitle.text = title
        // Splits on the first colon: "Time: 6pm" gives heading "Time" and details " 6pm", shown as
        // "Time 6pm" with the colon dropped.
        tvMessage.text = if (description.contains(":")) {
            val details = description.substringAfter(":")
            val heading = description.substringBefore(":")
            boldSubString(details, heading)
        } else {
            description
        }

        confirmButton.setOnClickListener { parent?.dismissPopUp() }

        return view
    }


    /**
     * subString comes first in the result with the medium font; fullString follows with the
     * semibold font; both are gray.
     */
    fun boldSubString(fullString: String, subString: String): SpannableString {
        val boldify = SpannableString(subString)
        val lightify = SpannableString(fullString)

        // If either font fails to load, the two parts are joined without any styling. A loaded
        // bold font stays cached even when the medium one fails, so a later call only retries the
        // medium font.
        if (boldFont == null) {
            boldFont = ResourcesCompat.getFont(requireContext(), R.font.montserrat_semibold)
            if (boldFont == null) {
                return SpannableString.valueOf(TextUtils.concat(boldify, lightify))
            }
        }

        if (lightFont == null) {
            lightFont = ResourcesCompat.getFont(requireContext(), R.font.montserrat_medium)
            if (lightFont == null) {
                return SpannableString.valueOf(TextUtils.concat(boldify, lightify))
            }
        }

        boldify.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.vsMediumGray)),
            0,
            boldify.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // EXCLUSIVE_INCLUSIVE lets the typeface extend over text inserted at the span's end.
        boldify.setSpan(
            CustomTypefaceSpan("", lightFont!!),
            0,
            boldify.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )


        lightify.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.vsMediumGray)),
            0,
            fullString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        lightify.setSpan(
            CustomTypefaceSpan("", boldFont!!),
            0,
            fullString.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )


        // Heading, then details, as one SpannableString for the message view.
        return SpannableString.valueOf(TextUtils.concat(boldify, lightify))
    }
}
