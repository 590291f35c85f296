/*
 * Fills one shared billing row for an add-on. The label joins addOnName and description, and the
 * price shows totalAmountDue as US dollars. The status and description views are hidden because
 * add-on rows use only the label and price.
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

class AddonsAdapterViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    private val lineItem: TextView = itemView.findViewById(R.id.line_item_label)
    private val priceText: TextView = itemView.findViewById(R.id.line_item_price_label)
    private val paymentStatus: TextView = itemView.findViewById(R.id.line_item_payment_status)
    private val descriptionText: TextView = itemView.findViewById(R.id.line_item_description)

    fun bindData(dataModel: Due) {
        // A Kotlin string template prints a null field as "null", so a Due missing either part
        // shows that word.
        this.lineItem.text = "${dataModel.addOnName} ${dataModel.description}"
        // A new US formatter is built on each bind; for example, 12.5 formats as "$12.50".
        val currencyFormat = NumberFormat.getCurrencyInstance(Locale.US)
        currencyFormat.currency = Currency.getInstance(Locale.US)
        this.priceText.text = currencyFormat.format(dataModel.totalAmountDue).toString()

        // GONE removes these views from the layout, so they take no space in the row.
        this.paymentStatus.visibility = View.GONE
        this.descriptionText.visibility = View.GONE
    }
}
