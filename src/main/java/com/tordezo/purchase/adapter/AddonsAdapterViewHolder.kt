/*
 * Renders one Due as an add-on row: the four label views are looked up once at construction, then
 * bindData fills them each time RecyclerView reuses the holder.
 */
package com.tordezo.purchase.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.extensions.toDollarString
import com.tordezo.pac.models.members.Due
import com.tordezo.purchase.R

class AddonsAdapterViewHolder(itemView: View):
    RecyclerView.ViewHolder(itemView) {
    private val lineItem: TextView = itemView.findViewById(R.id.line_item_label)
    private val priceText: TextView = itemView.findViewById(R.id.line_item_price_label)
    private val paymentStatus: TextView = itemView.findViewById(R.id.line_item_payment_status)
    private val descriptionText: TextView = itemView.findViewById(R.id.line_item_description)


    fun bindData(dataModel: Due) {
        lineItem.text = dataModel.description
        priceText.text = dataModel.totalAmountDue.toDollarString()

        // Set to GONE on every bind, so these rows show only the label and the price.
        paymentStatus.visibility = View.GONE
        descriptionText.visibility = View.GONE
    }
}
