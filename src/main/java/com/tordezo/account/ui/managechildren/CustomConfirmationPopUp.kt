/*
 * Shows a confirmation dialog whose title, message and two button labels come from arguments built
 * by newInstance. Each button press is forwarded to a CustomConfirmationPopUpParent given in the
 * constructor. The labels go from the argument bundle into fields in onCreate, and from there into
 * the inflated views in onCreateView, so onCreate must run first. The parent lives only in this
 * instance and never in the bundle.
 */
package com.tordezo.account.ui.managechildren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tordezo.account.R
import com.tordezo.extensions.getArgumentsSafely

/**
 * The parent defaults to null, which lets the system rebuild this fragment with no arguments; such
 * an instance has no listener to forward presses to.
 */
class CustomConfirmationPopUp(private val parent: CustomConfirmationPopUpParent? = null) : DialogFragment() {

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val ALERT_MESSAGE = "alertMessage"
        private const val DELETE_BUTTON = "deleteButton"
        private const val KEEP_BUTTON = "keepButton"

        /**
         * Packs every label into the bundle; alertMessageText and deleteButtonText may be null and
         * are then stored as null.
         */
        fun newInstance(
            titleText: String,
            messageText: String,
            alertMessageText: String? = null,
            deleteButtonText: String?,
            keepButtonText: String,
            parent: CustomConfirmationPopUpParent
        ): DialogFragment {
            val args = Bundle()
            args.putString(TITLE, titleText)
            args.putString(MESSAGE, messageText)
            args.putString(ALERT_MESSAGE, alertMessageText)
            args.putString(DELETE_BUTTON, deleteButtonText)
            args.putString(KEEP_BUTTON, keepButtonText)
            val fragment = CustomConfirmationPopUp(parent)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var titleLabel: TextView
    private lateinit var messageLabel: TextView
    private lateinit var deleteButton: TextView
    private lateinit var keepButton: TextView
    private lateinit var alertMessageLabel: TextView

    /**
     * Each label starts as an empty string and stays so when there are no arguments.
     */
    private var titleText : String? =""
    private var messageText : String? =""
    private var alertMessageText : String? =""
    private var deleteButtonText : String? =""
    private var keepButtonText : String? =""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
        getArgumentsSafely()?.let { args ->
            if (args != Bundle.EMPTY) {
                titleText = args.getString(TITLE)
                messageText = args.getString(MESSAGE)
                deleteButtonText = args.getString(DELETE_BUTTON)
                keepButtonText = args.getString(KEEP_BUTTON)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the pop-up layout as the view
        val view = inflater.inflate(R.layout.pop_up_manage_kids, container, false)

        // Get references to UI elements from the inflated view
        titleLabel = view.findViewById(R.id.title_label)
        messageLabel = view.findViewById(R.id.message_label)
        deleteButton = view.findViewById(R.id.delete_button)
        keepButton = view.findViewById(R.id.keep_button)

        // These read the fields that onCreate filled; a null label, such as a null
        // deleteButtonText, leaves that view blank.
        titleLabel.text = titleText
        messageLabel.text = messageText
        deleteButton.text = deleteButtonText
        keepButton.text = keepButtonText


        // Forward button presses to the parent
        deleteButton.setOnClickListener {
            parent?.deleteButtonPressed()
        }

        keepButton.setOnClickListener {
            parent?.keepButtonPressed()
        }

        return view
    }

}
