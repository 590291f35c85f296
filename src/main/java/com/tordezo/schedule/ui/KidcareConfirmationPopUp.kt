/*
 * Shows a confirmation dialog for a kid care booking. newInstance stores the date, time and kid
 * list strings in the arguments, onCreate copies them into fields, and onCreateView inflates the
 * layout, writes them into three labels and wires the cancel and confirm buttons to the parent.
 * The parent comes only through the constructor, not the arguments, so a dialog built without one
 * ignores both button taps.
 */
package com.tordezo.schedule.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.tordezo.extensions.argumentsSafely
import com.tordezo.schedule.R

class KidcareConfirmationPopUp(private val parent: KidCareConfirmationPopUpParent? = null) : DialogFragment() {
    private lateinit var dateLabel: TextView
    private lateinit var timeLabel: TextView
    private lateinit var kidsListLabel: TextView
    private lateinit var cancelButton: TextView
    private lateinit var confirmButton: TextView

    /**
     * These are nullable because Bundle.getString returns null for a missing key; the empty-string
     * default survives only when the arguments are not read.
     */
    private var dateText: String? = ""
    private var timeText: String? = ""
    private var kidsListText: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
        with(argumentsSafely) {
            // An empty arguments bundle leaves all three texts as empty strings, so the labels
            // show blank rather than being hidden.
            if (this != Bundle.EMPTY) {
                dateText = getString(DATE_TEXT)
                timeText = getString(TIME_TEXT)
                kidsListText = getString(KIDS_LIST)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val myView = inflater.inflate(R.layout.layout_pop_up_kidcare_booking, container, false)

        // setup view references
        dateLabel = myView.findViewById(R.id.date_label)
        timeLabel = myView.findViewById(R.id.time_label)
        kidsListLabel = myView.findViewById(R.id.kids_list)

        cancelButton = myView.findViewById(R.id.kidcare_confirmation_cancel_button)
        confirmButton = myView.findViewById(R.id.kidcare_confirmation_confirm_button)

        dateLabel.text = dateText
        timeLabel.text = timeText
        kidsListLabel.text = kidsListText

        //selected date
        if (dateText != null) {
            dateLabel.text = dateText
        } else if (dateText == null) {
            // This is reached only when a non-empty bundle lacks the date key; newInstance always
            // stores a non-null date, so dialogs it builds keep the label visible.
            dateLabel.visibility = View.GONE
        }

        // cancel button clicked listener
        cancelButton.setOnClickListener { parent?.cancelButtonPressed() }

        // confirm button clicked listener
        confirmButton.setOnClickListener { parent?.confirmButtonPressed() }

        return myView
    }

    companion object {
        private const val DATE_TEXT = "dateText"
        private const val TIME_TEXT = "timeText"
        private const val KIDS_LIST = "kidsList"
        private const val CANCEL_BUTTON = "cancelButton"
        private const val CONFIRM_BUTTON = "confirmButton"

        /**
         * The texts go into the arguments while the parent goes into the constructor, so only the
         * texts are kept in the fragment's saved arguments.
         */
        fun newInstance(dateText: String, timeText: String, kidsList: String, parent: KidCareConfirmationPopUpParent): DialogFragment =
            KidcareConfirmationPopUp(parent).apply {
                arguments = bundleOf(DATE_TEXT to dateText, TIME_TEXT to timeText, KIDS_LIST to kidsList)
            }
    }
}
