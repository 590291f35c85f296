/*
 * Shows a full-width yes/no dialog whose two buttons call yesButtonPressed or noButtonPressed on
 * an optional YesNoOptions parent. newInstance puts the title, message and freeze fee into the
 * arguments, and onCreate copies them into the fields before onCreateView binds them to the views.
 * A pausing-fee line below the message appears only for a message containing a specific string
 * resource. onStart sets the width to match the parent and the height to wrap the content.
 */
package com.tordezo.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tordezo.core.R
import com.tordezo.extensions.getArgumentsSafely

/**
 * Alert dialog that asks for an opinion with the option to select Yes or No
 * - the answer is passed to a [YesNoOptions] delegate
 */
class CustomYesNoAlertDialogPopup(private val parent : YesNoOptions? = null) : DialogFragment() {
    // views
    private lateinit var titleLabel: TextView
    private lateinit var messageLabel: TextView
    private lateinit var yesButton: TextView
    private lateinit var noButton: TextView
    private lateinit var pausingFee: TextView

    // vars
    private var titleText: String? = ""
    private var messageText: String? = ""
    /**
     * Stays null when newInstance got no fee, which onCreateView replaces with "10.00".
     */
    private var freezeFee: String? = ""

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()

        val bundle = getArgumentsSafely()
        if (bundle != Bundle.EMPTY) {
            titleText = bundle.getString("title")
            messageText = bundle.getString("message")
            freezeFee = bundle.getString("freezeFee")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_yes_no_pop_up, container, false)

        // initialize views
        titleLabel = view.findViewById(R.id.title_label)
        messageLabel = view.findViewById(R.id.message_label)
        // The yes and no actions are bound to the views with ids delete_button and keep_button.
        yesButton = view.findViewById(R.id.delete_button)
        noButton = view.findViewById(R.id.keep_button)
        pausingFee = view.findViewById(R.id.pausing_fee)

        // assign text
        titleLabel.text = titleText
        messageLabel.text = messageText
        // The fee text is always formatted, even when the line ends up hidden, and a null fee
        // falls back to the "10.00" string.
        pausingFee.text = getString(R.string.pausing_fee, freezeFee ?: "10.00")

        // This is a substring check against the current locale's R.string.pause_your_plan_message,
        // and a null message gives false, so the line is GONE.
        pausingFee.visibility = if (messageText?.contains(getString(R.string.pause_your_plan_message)) == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // actions
        yesButton.setOnClickListener {
            parent?.yesButtonPressed()
        }

        noButton.setOnClickListener {
            parent?.noButtonPressed()
        }

        return view
    }

    companion object {
        /**
         * Only the three strings go into the Bundle, and the parent is held by the constructor.
         */
        fun newInstance(titleText: String, messageText: String, parent: YesNoOptions, freezeFee : String? = null): DialogFragment {
            val popup = CustomYesNoAlertDialogPopup(parent)
            val bundle = Bundle()
            bundle.putString("title", titleText)
            bundle.putString("message", messageText)
            bundle.putString("freezeFee", freezeFee)
            popup.arguments = bundle

            return popup
        }
    }
}
