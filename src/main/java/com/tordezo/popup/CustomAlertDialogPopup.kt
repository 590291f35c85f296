/*
 * Shows an alert popup with a title, a message that can carry a link or a bold part, an optional
 * phone number, a cancel button and an optional action button. newInstance packs the texts and
 * flags into the fragment arguments and hands the parent to the constructor. onCreate reads the
 * arguments back into fields, and onCreateView inflates the layout and fills the views from them.
 * Clicks go to the CustomPopUpParent: cancel to dismissPopUp, the action button to
 * actionButtonAction and the phone number to callNumber.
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
import com.tordezo.extensions.boldSpan
import com.tordezo.extensions.getArgumentsSafely

/**
 * The parent is held only in this constructor field, never in the arguments, so each click
 * callback goes through ?. and does nothing when it is null.
 */
class CustomAlertDialogPopup ( private val parent: CustomPopUpParent? = null) : DialogFragment() {

    private var title: String? = ""
    private var titleAllCaps: Boolean = true
    private var message: String? = ""
    private var phoneNumberTitle: String? = ""
    private var phoneNumber: String? = ""
    private var actionText: String? = ""
    private var cancelText: String? = ""
    private var boldSpan: String? = ""
    private var hasAction: Boolean = false
    private var hasLink: Boolean = false
    private lateinit var titleLabel : TextView
    private lateinit var messageLabel : TextView
    private lateinit var phoneNumberTitleLabel : TextView
    private lateinit var phoneNumberLabel : TextView
    private lateinit var actionButton : TextView
    private lateinit var cancelButton : TextView

    /**
     * Runs once the dialog exists, stretching its window to full width with height following the
     * content and replacing the background with the inset drawable.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawableResource(R.drawable.popup_inset_drawable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
        getArgumentsSafely().let {
            // Fields are read only when the bundle is not Bundle.EMPTY; otherwise they keep their
            // initial values, such as titleAllCaps true and both flags false.
            if(it != Bundle.EMPTY) {
                title = it.getString(TITLE)
                // All caps is passed as a string; a missing key gives null, which falls back to
                // true, while "false" turns it off.
                titleAllCaps = it.getString(TITLE_ALL_CAPS)?.toBoolean()?: true
                message = it.getString(MESSAGE)
                phoneNumberTitle = it.getString(PHONE_NUMBER_TITLE)
                phoneNumber = it.getString(PHONE_NUMBER)
                hasAction = it.getBoolean(HAS_ACTION)
                actionText = it.getString(ACTION_TEXT)
                cancelText = it.getString(CANCEL_TEXT)
                hasLink = it.getBoolean(HAS_LINK)
                boldSpan  = it.getString(BOLD_SPAN)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_custom, container, false)
        titleLabel = view.findViewById(R.id.title)
        messageLabel = view.findViewById(R.id.message)
        phoneNumberTitleLabel = view.findViewById(R.id.phone_number_title)
        phoneNumberLabel = view.findViewById(R.id.phone_number)
        actionButton = view.findViewById(R.id.popup_action_button)
        // Only a set hasAction gives the button visibility, text and a listener; otherwise its
        // state from the layout is left as it is.
        if(hasAction){
            actionButton.visibility = View.VISIBLE
            actionButton.text = actionText
            actionButton.setOnClickListener {
                parent?.actionButtonAction()
            }
        }
        cancelButton = view.findViewById(R.id.cancel_Button)

        titleLabel.text = title
        titleLabel.isAllCaps = titleAllCaps
        if(hasLink){
            val split  = message?.split(": ")
            if(split!!.size > 1){
                val uri: Uri = Uri.parse("https://${split?.get(1)}")
                val text = split[0]
                messageLabel.text = Html.fromHtml("${getString(R.string.re_activate_link,"$text", "<a href=\"$uri\">$uri</a>")}")
                // LinkMovementMethod makes the anchor respond to taps; without it the link shows
                // but does nothing.
                messageLabel.isClickable = true
                messageLabel.movementMethod = LinkMovementMethod.getInstance()
            }
            else {
                messageLabel.text = message
            }
        }
        else{
            messageLabel.text = message
            // Bold styling applies only in the non-link path, and only when boldSpan has visible
            // characters.
            if(!boldSpan.isNullOrBlank()){
                messageLabel.boldSpan(boldSpan!!)
            }
        }
        cancelButton.text = cancelText

        // A null or blank number hides both the number and its title, so the title is shown only
        // alongside a number.
        if(phoneNumber.isNullOrBlank()){
            phoneNumberLabel.visibility = View.GONE
            phoneNumberTitleLabel.visibility = View.GONE
        }
        else{
            phoneNumberTitleLabel.text = phoneNumberTitle
            phoneNumberLabel.text = phoneNumber
            phoneNumberTitleLabel.visibility = View.VISIBLE
            phoneNumberLabel.visibility = View.VISIBLE

        }

        // The listener is attached even when the label is hidden, but a GONE view receives no
        // taps.
        phoneNumberLabel.setOnClickListener {
            phoneNumber?.let { number-> parent?.callNumber(number) }
        }

        cancelButton.setOnClickListener{
            parent?.dismissPopUp()
        }
        return view
    }

    companion object {
        private const val TITLE = "title"
        private const val TITLE_ALL_CAPS = "titleCaps"
        private const val MESSAGE = "message"
        private const val PHONE_NUMBER_TITLE = "phoneNumberTitle"
        private const val PHONE_NUMBER = "phoneNumber"
        private const val HAS_ACTION = "hasAction"
        private const val ACTION_TEXT = "actionText"
        private const val CANCEL_TEXT = "cancelText"
        private const val HAS_LINK = "hasLink"
        private const val BOLD_SPAN = "boldSpan"

        /**
         * Creates a new instance of the CustomAlertDialogPopup with the specified parameters.
         *
         * @param title The title of the dialog.
         * @param titleAllCaps Whether the title should be in all caps.
         * @param message The message of the dialog.
         * @param phoneNumberTitle The title for the phone number section.
         * @param phoneNumber The phone number to display.
         * @param hasAction Whether the dialog has an action button.
         * @param actionText The text for the action button.
         * @param cancelText The text for the cancel button.
         * @param parent The parent class that implements the CustomPopUpParent interface.
         * @param hasLink Whether the dialog has a link.
         * @param boldSpan A portion of the message to make bold.
         * @return A new instance of the CustomAlertDialogPopup.
         */
        fun newInstance(title: String, titleAllCaps: Boolean = true,
                        message: String, phoneNumberTitle: String? = null,
                        phoneNumber: String? = null, hasAction: Boolean? = false,
                        actionText: String? = "", cancelText: String,
                        parent: CustomPopUpParent, hasLink: Boolean = false, boldSpan: String? = ""): DialogFragment {
            // Only strings and booleans go into the bundle; a null hasAction is stored as false,
            // and titleAllCaps is stored as its string form.
            val args = Bundle().apply {
                putString(TITLE, title)
                putString(TITLE_ALL_CAPS, titleAllCaps.toString())
                putString(MESSAGE, message)
                putString(PHONE_NUMBER_TITLE, phoneNumberTitle)
                putString(PHONE_NUMBER, phoneNumber)
                putBoolean(HAS_ACTION, hasAction ?: false)
                putString(ACTION_TEXT, actionText)
                putString(CANCEL_TEXT, cancelText)
                putBoolean(HAS_LINK, hasLink)
                putString(BOLD_SPAN, boldSpan)
            }
            return CustomAlertDialogPopup(parent).apply {
                arguments = args
            }
        }
    }
}
