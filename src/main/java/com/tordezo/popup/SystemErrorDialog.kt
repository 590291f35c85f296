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
 * Tells the user something went wrong and offers to try again. Like DeletePopup, its buttons do
 * not dismiss it: the parent's callbacks close it. A copy the system rebuilds closes itself.
 */
class SystemErrorDialog(private val parent: ReloadPopupInterface? = null) : DialogFragment() {

    private lateinit var tvTitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var cancelButton: ImageView
    private lateinit var reloadButton: TextView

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
        val view = inflater.inflate(R.layout.dialog_system_error, container, false)
        dialog?.setCanceledOnTouchOutside(false)

        tvTitle = view.findViewById(R.id.title)
        tvMessage = view.findViewById(R.id.message)
        cancelButton = view.findViewById(R.id.cancel_Button)
        reloadButton = view.findViewById(R.id.reload_Button)

        tvTitle.text = getString(R.string.system_error_title)
        tvMessage.text = getString(R.string.system_error_message)

        reloadButton.setOnClickListener {
            parent?.reloadCall()
        }

        cancelButton.setOnClickListener {
            parent?.dismissPopUp()
        }

        return view
    }

    companion object {
        fun newInstance(parent: ReloadPopupInterface): DialogFragment {
            return SystemErrorDialog(parent)
        }
    }
}
