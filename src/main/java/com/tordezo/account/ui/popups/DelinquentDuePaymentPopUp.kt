package com.tordezo.account.ui.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tordezo.account.R
import com.tordezo.core.databinding.PopupDelinquentDuePaymentBinding
import java.util.Locale

/**
 * Tells the member an amount is past due. The pay button hands the payment id to the parent, which
 * opens the card form (DelinquentPaymentPopUp); close only dismisses.
 */
class DelinquentDuePaymentPopUp(
    private val parent: DelinquentDuePaymentPopUpParent? = null,
    private val paymentId: String = "",
    private val amount: String = ""
) : DialogFragment() {

    companion object {
        fun newInstance(
            parent: DelinquentDuePaymentPopUpParent,
            paymentId: String,
            amount: String
        ): DialogFragment =
            DelinquentDuePaymentPopUp(parent, paymentId, amount)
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
        val binding = PopupDelinquentDuePaymentBinding.inflate(inflater, container, false)

        // Tapping outside does not dismiss the dialog.
        dialog?.setCanceledOnTouchOutside(false)

        binding.tvOops.text = getString(R.string.delinquent_title)
        binding.tvErrorMsg.text = getString(R.string.past_due_payment_message)
        binding.savePaymentButton.text = getString(R.string.make_a_payment)

        // The amount arrives as the text of a Double, e.g. "12.5", and is shown as "$12.50".
        binding.tvPastDue.text = amount.toDoubleOrNull()
            ?.let { String.format(Locale.US, "$%.2f", it) }
            ?: amount

        binding.closePopup.setOnClickListener {
            dismiss()
        }

        binding.savePaymentButton.setOnClickListener {
            parent?.submitButtonPressed(paymentId)
        }

        return binding.root
    }
}
