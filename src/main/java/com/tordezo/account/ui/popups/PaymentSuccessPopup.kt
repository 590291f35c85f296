package com.tordezo.account.ui.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tordezo.account.R
import com.tordezo.core.databinding.PopupDelinquentPaymentSuccessBinding

/**
 * Confirms that the past-due payment went through. Closing is left to the parent, except that a
 * copy the system rebuilds closes itself.
 */
class PaymentSuccessPopup(private val parent: PaymentSuccessInterface? = null) : DialogFragment() {

    companion object {
        fun newInstance(parent: PaymentSuccessInterface): DialogFragment =
            PaymentSuccessPopup(parent)
    }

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
        val binding = PopupDelinquentPaymentSuccessBinding.inflate(inflater, container, false)

        dialog?.setCanceledOnTouchOutside(false)

        binding.tvOops.text = getString(R.string.payment_success_title)
        binding.tvErrorMsg.text = getString(R.string.payment_success_message)

        binding.closePopup.setOnClickListener {
            parent?.dismissPopUp()
        }

        return binding.root
    }
}
