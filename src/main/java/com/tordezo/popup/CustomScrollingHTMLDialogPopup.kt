/*
 * Shows a full-width dialog with a title, a message and a cancel button, plus an optional phone
 * number and an optional action button, and passes every tap to an optional CustomPopUpParent.
 * newInstance stores all values except the parent in the arguments Bundle. onCreate copies them
 * into the fields, and onCreateView reads those fields, so the copy has to happen first. onStart
 * then sets the window size and background each time the dialog starts. The message is either
 * rendered as HTML, or, when hasLink is set, split into a label and a host that become a clickable
 * https anchor.
 */
package com.tordezo.popup

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tordezo.core.R
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.setTextFromHtml

class CustomScrollingHTMLDialogPopup constructor(private val parent : CustomPopUpParent? = null) : DialogFragment() {
    // views
    private lateinit var titleLabel: TextView
    private lateinit var messageLabel: TextView
    private lateinit var phoneNumberTitleLabel: TextView
    private lateinit var phoneNumberLabel: TextView
    private lateinit var actionButton: TextView
    private lateinit var cancelButton: TextView

    // vars
    private var title: String? = ""
    /**
     * Defaults to true, which onCreate also uses when the "titleCaps" entry is missing.
     */
    private var titleAllCaps: Boolean = true
    private var message: String? = ""
    private var phoneNumberTitle: String? = ""
    private var phoneNumber: String? = ""
    private var hasAction: Boolean = false
    private var actionText: String? = ""
    private var cancelText: String? = ""
    private var hasLink = false

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.popup_inset_drawable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
        val bundle = getArgumentsSafely()
        // The fields keep their defaults when getArgumentsSafely returns the Bundle.EMPTY
        // instance; Bundle does not override equals, so this compares references.
        if (bundle != Bundle.EMPTY) {
            title = bundle.getString("title")
            // The flag is stored as a String, and Kotlin's toBoolean gives true only for "true" in
            // any letter case, so "yes" turns caps off and a missing entry keeps them on.
            titleAllCaps = bundle.getString("titleCaps")?.toBoolean() ?: true
            message = bundle.getString("message")
            phoneNumberTitle = bundle.getString("phoneNumberTitle")
            phoneNumber = bundle.getString("phoneNumber")
            hasAction = bundle.getBoolean("hasAction")
            actionText = bundle.getString("actionText")
            cancelText = bundle.getString("cancelText")
            hasLink = bundle.getBoolean("hasLink")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_scrolling_html, container, false)

        // initialize views
        titleLabel = view.findViewById(R.id.title)
        messageLabel = view.findViewById(R.id.message)
        phoneNumberTitleLabel = view.findViewById(R.id.phone_number_title)
        phoneNumberLabel = view.findViewById(R.id.phone_number)
        actionButton = view.findViewById(R.id.popup_action_button)
        // Without an action, the button's visibility and click listener are left as the layout
        // defines them.
        if (hasAction) {
            actionButton.visibility = View.VISIBLE
            actionButton.text = actionText
            actionButton.setOnClickListener {
                parent?.actionButtonAction()
            }
        }
        cancelButton = view.findViewById(R.id.cancel_Button)

        // assign text
        titleLabel.text = title
        titleLabel.isAllCaps = titleAllCaps
        if (!hasLink) {
            messageLabel.setTextFromHtml(message ?: "")
        } else {
            val messageParts = message?.split(": ")
            if (messageParts!!.size>1) {
                val uri = Uri.parse("https://" + messageParts[1])
                val html = "<a href=\"" + uri + "\">" + uri + "</a>"
                val string = getString(R.string.re_activate_link, messageParts[0], html)
                // Html.fromHtml turns the anchor into a URLSpan, and the LinkMovementMethod set
                // below is what makes that span respond to taps.
                messageLabel.text = (Html.fromHtml(string))
                messageLabel.isClickable = true
                messageLabel.movementMethod = LinkMovementMethod.getInstance()
            } else {
                // With no ": " separator the raw message is shown as plain text, unlinked.
                messageLabel.text = message
            }
        }

        cancelButton.text = cancelText
        // Only the number decides visibility, so a title with no number is hidden, while a number
        // with no title shows an empty title label.
        if (phoneNumber != null) {
            phoneNumberTitleLabel.text = phoneNumberTitle
            phoneNumberLabel.text = phoneNumber
        } else {
            phoneNumberLabel.visibility = View.GONE
            phoneNumberTitleLabel.visibility = View.GONE
        }

        // phone number
        phoneNumberLabel.setOnClickListener {
            phoneNumber?.let {
                parent?.callNumber(it)
            }
        }

        // cancel button action
        cancelButton.setOnClickListener {
            parent?.dismissPopUp()
        }

        return view
    }

    companion object {
        /**
         * The parent goes to the constructor rather than the Bundle, so only a dialog built here
         * gets button callbacks. A null hasAction is stored as false.
         */
        fun newInstance(title: String, titleAllCaps : Boolean = true, message: String, phoneNumberTitle: String? = null, phoneNumber: String? = null, hasAction: Boolean? = false, actionText: String? = "", cancelText: String, parent: CustomPopUpParent, hasLink : Boolean = false): DialogFragment {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("titleCaps", titleAllCaps.toString())
            bundle.putString("message", message)
            bundle.putString("phoneNumberTitle", phoneNumberTitle)
            bundle.putString("phoneNumber", phoneNumber)
            bundle.putBoolean("hasAction", hasAction?:false)
            bundle.putString("actionText", actionText)
            bundle.putString("cancelText", cancelText)
            bundle.putBoolean("hasLink", hasLink)

            val dialog = CustomScrollingHTMLDialogPopup(parent)
            dialog.arguments = bundle

            return dialog
        }
    }
}
