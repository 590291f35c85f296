/*
 * Shows a title and message in a full-width dialog with a confirm button. Values arrive through
 * the constructor. Confirm only calls parent.dismissPopUp, so the parent decides when the dialog
 * closes. Outside taps are ignored.
 */
package com.tordezo.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tordezo.core.R

class SuccessPopup(
    private val parent: SuccessInterface? = null,
    private val title: String = "",
    private val description : String = ""
) : DialogFragment() {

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
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(R.layout.dialog_success_popup, container, false)
        // The dialog already exists at this point for a shown DialogFragment, so outside taps are
        // blocked.
        dialog?.setCanceledOnTouchOutside(false)

        tvTitle = layout.findViewById(R.id.title)
        tvMessage = layout.findViewById(R.id.message)
        confirmButton = layout.findViewById(R.id.confirm_Button)

        tvTitle.text = title
        tvMessage.text = description

        confirmButton.setOnClickListener {
            // With the default null parent this button does nothing.
            parent?.dismissPopUp()
        }

        return layout
    }

    companion object {
        fun newInstance(
            parent: SuccessInterface,
            title: String,
            description: String
        ): DialogFragment {
            // Passes the values by constructor, not arguments, so only a fresh instance carries
            // them.
            return SuccessPopup(parent, title, description)
        }
    }
}
