/*
 * Shows the confirmation text for a finished add-on purchase. newInstance packs the due-now and
 * new-monthly amounts into the arguments bundle, onCreate copies them into fields, and
 * onCreateView turns each into a dollar string, inserts it into its string resource and bolds it.
 * The dismiss button finishes the hosting activity.
 */
package com.tordezo.purchase.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.tordezo.AbstractVasaFragment
import com.tordezo.extensions.boldSpan
import com.tordezo.extensions.toDollarString
import com.tordezo.purchase.R

class PurchaseSuccessFragment : AbstractVasaFragment() {

    companion object {

        const val TAG = "PurchaseSuccessFragment"

        /**
         * The hosting activity reads its intent extras under these same key names, so changing a
         * key here changes both ends.
         */
        const val DUE_NOW = "dueNow"
        const val NEW_MONTHLY = "newMonthly"

        fun newInstance(dueNow: Double, newMonthly: Double) =
            PurchaseSuccessFragment().apply {
                arguments = Bundle().apply {
                    putDouble(DUE_NOW, dueNow)
                    putDouble(NEW_MONTHLY, newMonthly)
                }
            }
    }

    private lateinit var dismissButton: Button
    private var dueNow: Double = 0.0
    private var newMonthly: Double = 0.0
    private lateinit var successParagraph: TextView
    private lateinit var newMonthlyPayment: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both amounts keep their 0.0 defaults, and getDouble also returns 0.0
        // for a missing key.
        arguments?.let {
            dueNow = it.getDouble(DUE_NOW)
            newMonthly = it.getDouble(NEW_MONTHLY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_success_screen, container, false)

        dismissButton = view.findViewById(R.id.dismissSuccessButton)
        dismissButton.setOnClickListener {
            activity?.finish()
        }

        successParagraph = view.findViewById(R.id.successParagraph)
        successParagraph.text =
            getString(R.string.purchase_success_paragraph, dueNow.toDollarString())
        successParagraph.boldSpan(dueNow.toDollarString())

        newMonthlyPayment = view.findViewById(R.id.newMonthlyPayment)
        newMonthlyPayment.text =
            getString(R.string.purchase_success_new_monthly_payment, newMonthly.toDollarString())
        // The monthly line follows the same pattern, so a different format here would leave the
        // bolded part out of step with the text.
        newMonthlyPayment.boldSpan(newMonthly.toDollarString())

        return view
    }
}
