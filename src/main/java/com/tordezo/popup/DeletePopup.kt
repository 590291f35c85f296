/*
 * Shows a full-width confirmation dialog with a title and a description, where the confirm text
 * calls reloadCall and the close image calls dismissPopUp on an optional DeletePopupInterface. All
 * values come through the constructor instead of an arguments Bundle, so newInstance just forwards
 * them. Touches outside the dialog do not close it, so dismissal depends on the parent or on back
 * navigation.
 */
package com.tordezo.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tordezo.core.R

/**
 * Defaults exist for every parameter, and the system's rebuilt instance gets a null parent and
 * empty strings.
 */
class DeletePopup(private val parent : DeletePopupInterface? = null,
                  private val title : String = "",
                  private val description: String = "")
    : DialogFragment() {

    // views
    private lateinit var tvTitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var cancelButton: ImageView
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_delete_popup, container, false)
        // Read inside onCreateView, where the dialog object is already created for a
        // DialogFragment shown as a dialog.
        dialog?.setCanceledOnTouchOutside(false)

        tvTitle = view.findViewById(R.id.title)
        tvMessage = view.findViewById(R.id.message)
        cancelButton = view.findViewById(R.id.cancel_Button)
        confirmButton = view.findViewById(R.id.confirm_Button)

        // assign text
        tvTitle.text = title
        tvMessage.text = description

        // confirm button
        confirmButton.setOnClickListener {
            // Only notifies the parent; the dialog itself stays open unless the parent dismisses
            // it.
            parent?.reloadCall()
        }

        // cancel button action
        cancelButton.setOnClickListener {
            parent?.dismissPopUp()
        }

        return view
    }

    companion object {
        fun newInstance(parent : DeletePopupInterface, title : String, description : String): DialogFragment {
            return DeletePopup(parent, title, description)
        }
    }
}
