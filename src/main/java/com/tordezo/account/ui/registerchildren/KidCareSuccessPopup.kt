package com.tordezo.account.ui.registerchildren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tordezo.account.R
import com.tordezo.account.databinding.PopupKidcareSuccessBinding

/**
 * Shown once the children are registered for Kid Care. Closing it also closes the registration
 * screen, since there is nothing left to do there.
 */
class KidCareSuccessPopup : DialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PopupKidcareSuccessBinding.inflate(inflater, container, false)

        dialog?.setCanceledOnTouchOutside(false)
        binding.textView.text = getString(R.string.kidcare_registration_success)

        binding.closeKidcarePopup.setOnClickListener {
            dismiss()
            activity?.finish()
        }

        return binding.root
    }
}
