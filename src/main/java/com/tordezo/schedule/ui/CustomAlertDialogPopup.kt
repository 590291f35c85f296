/*
 * Shows a confirm-or-keep pop-up whose texts come from the arguments Bundle and whose button taps
 * are passed on to a ScheduleTabPopUpParent. newInstance writes every text and the keep-button
 * flag into the Bundle, onCreate reads them back into fields, and onCreateView copies those fields
 * into the inflated views. So onCreate must run before onCreateView for the texts to show. The
 * parent is held only as a constructor value, not in the Bundle.
 */
package com.tordezo.schedule.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.tordezo.extensions.argumentsSafely
import com.tordezo.schedule.R

class CustomAlertDialogPopup(private val parent: ScheduleTabPopUpParent? = null) : DialogFragment() {

    private lateinit var titleLabel: TextView
    private lateinit var messageLabel: TextView
    private lateinit var alertMessageLabel: TextView
    private lateinit var deleteButton: TextView
    private lateinit var keepButton: TextView
    private lateinit var closeButton: ImageView
    /**
     * Until onCreate reads the arguments, the texts default to empty strings and the keep button
     * is shown; they stay that way if the arguments are never read.
     */
    private var titleText: String? = ""
    private var messageText: String? = ""
    private var alertMessageText: String? = ""
    private var deleteButtonText: String? = ""
    private var keepButtonText: String? = ""
    private var showKeepButton: Boolean = true


    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val ALERT_MESSAGE = "alertMessage"
        private const val DELETE_BUTTON = "deleteButton"
        private const val KEEP_BUTTON = "keepButton"
        private const val SHOW_KEEP_BUTTON = "showKeepButton"

        /**
         * The caller must use this factory rather than the constructor alone, since onCreate reads
         * every text from the Bundle it builds. The parent is passed through the constructor.
         */
        fun newInstance(
            titleText: String,
            messageText: String,
            alertMessageText: String? = null,
            deleteButtonText: String?,
            keepButtonText: String,
            parent: ScheduleTabPopUpParent,
            showKeepButton: Boolean = true
        ): DialogFragment {
            val args = Bundle().apply {
                putString(TITLE, titleText)
                putString(MESSAGE, messageText)
                putString(ALERT_MESSAGE, alertMessageText)
                putString(DELETE_BUTTON, deleteButtonText)
                putString(KEEP_BUTTON, keepButtonText)
                putBoolean(SHOW_KEEP_BUTTON, showKeepButton)
            }
            val fragment = CustomAlertDialogPopup(parent)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // Set on each start so the dialog window spans the full screen width and is only as tall
        // as its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
        val args = argumentsSafely
        // The fields are overwritten only when the arguments differ from Bundle.EMPTY. A key
        // stored with a null value reads back as null, and a missing showKeepButton key reads as
        // false.
        if (args != Bundle.EMPTY){
            titleText = args.getString(TITLE)
            messageText = args.getString(MESSAGE)
            alertMessageText = args.getString(ALERT_MESSAGE)
            deleteButtonText = args.getString(DELETE_BUTTON)
            keepButtonText = args.getString(KEEP_BUTTON)
            showKeepButton = args.getBoolean(SHOW_KEEP_BUTTON)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.layout_pop_up_schedule_tab, container, false)
        titleLabel = view.findViewById(R.id.title_label)
        messageLabel = view.findViewById(R.id.message_label)
        alertMessageLabel = view.findViewById(R.id.date_label)
        deleteButton = view.findViewById(R.id.delete_button)
        keepButton = view.findViewById(R.id.keep_button)
        closeButton = view.findViewById(R.id.closePopup)

        titleLabel.text = titleText
        messageLabel.text = messageText
        deleteButton.text = deleteButtonText
        keepButton.text = keepButtonText
        // Hidden with GONE, so the hidden button takes no room in the layout.
        if (!showKeepButton) {
            keepButton.visibility = View.GONE
        }
        // Only null hides the alert line: if alertMessageText is left at its null default in
        // newInstance, the label is gone. An empty string leaves the label shown with no text.
        if (alertMessageText != null) {
            alertMessageLabel.text = alertMessageText
        } else {
            alertMessageLabel.visibility = View.GONE
        }

        // These listeners only notify the parent and do not dismiss the dialog themselves. If
        // parent is null, a tap does nothing.
        deleteButton.setOnClickListener {
            parent?.deleteButtonPressed()
        }
        keepButton.setOnClickListener {
            parent?.keepButtonPressed()
        }
        // The close icon reports the same event as the keep button, so closing counts as choosing
        // to keep.
        closeButton.setOnClickListener {
            parent?.keepButtonPressed()
        }

        return view
    }
}
