/*
 * Binds one upcoming-due row: the due date, the unpaid amount in US dollars, the description, and
 * a credit indicator. When showPaymentStatus is set, the status view gets the first label whose
 * test matches, in the order Paid, Invoiced, Pending, Partial Payment; if none matches, the view
 * turns invisible. When the flag is off, the status view's visibility is never changed here.
 */
package com.tordezo.account.adapter.billing

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tordezo.account.R
import com.tordezo.pac.models.members.Due

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class NextDueAdapterViewHolder(
    itemView: View,
    private val showPaymentStatus: Boolean = false,
) : RecyclerView.ViewHolder(itemView) {

    private val lineItem: TextView = itemView.findViewById(R.id.line_item_label)
    private val priceText: TextView = itemView.findViewById(R.id.line_item_price_label)
    private val descriptionText: TextView = itemView.findViewById(R.id.line_item_description)
    private val paymentStatus: TextView = itemView.findViewById(R.id.line_item_payment_status)
    private val referralCredit: TextView = itemView.findViewById(R.id.includes_credit)

    fun bindData(dataModel: Due) {
        this.lineItem.text = dataModel.dateDue?.toString("MMM dd")
        val currencyFormat = NumberFormat.getCurrencyInstance(Locale.US)
        currencyFormat.currency = Currency.getInstance(Locale.US)
        this.priceText.text = currencyFormat.format(dataModel.amountUnpaid).toString()
        // The status text starts as the unpaid amount; a matching branch below replaces it.
        this.paymentStatus.text = currencyFormat.format(dataModel.amountUnpaid).toString()

        this.descriptionText.visibility = View.VISIBLE
        this.descriptionText.text = dataModel.description

        if (this.showPaymentStatus) {
            this.paymentStatus.visibility = View.VISIBLE
            // The first true branch wins: a Due with both isPaid and isInvoiced true shows "Paid".
            when {
                dataModel.isPaid == true -> this.paymentStatus.text = "Paid"
                dataModel.isInvoiced == true -> this.paymentStatus.text = "Invoiced"
                dataModel.isPending == true -> this.paymentStatus.text = "Pending"
                // Partial payment: something is still unpaid and some amount has already been paid
                dataModel.amountUnpaid != 0.0 &&
                        (dataModel.amountUnpaid ?: 0.0) < (dataModel.amountPaid ?: 0.0) + (dataModel.amountUnpaid ?: 0.0) &&
                        dataModel.creditApplied == false -> this.paymentStatus.text = "Partial Payment"

                else -> {
                    // INVISIBLE keeps the view's space in the row, so row layouts stay aligned.
                    this.paymentStatus.visibility = View.INVISIBLE
                }
            }
        }

        // A null creditApplied counts as not applied, so the credit view is GONE.
        if (dataModel.creditApplied == true) {
            this.referralCredit.visibility = View.VISIBLE
        } else {
            this.referralCredit.visibility = View.GONE
        }
    }
}
