/*
 * Fills one past-due row: the add-on name followed by " Dues", and the unpaid amount as US
 * currency. It looks up just two views because the fee layout uses its own view ids.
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

class OverdueBillsAdapterViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    private val lineItem: TextView = itemView.findViewById(R.id.past_due_item_label)
    private val priceText: TextView = itemView.findViewById(R.id.past_due_item_price_label)

    fun bindData(dataModel: Due) {
        // For example, addOnName "Locker" gives "Locker Dues"; a null name gives "null Dues".
        this.lineItem.text = "${dataModel.addOnName} Dues"
        val currencyFormat = NumberFormat.getCurrencyInstance(Locale.US)
        currencyFormat.currency = Currency.getInstance(Locale.US)
        this.priceText.text = currencyFormat.format(dataModel.amountUnpaid).toString()
    }
}
