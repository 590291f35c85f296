/*
 * Shows overdue Due entries in a RecyclerView using the item_billing_tab_fee layout rather than
 * the shared billing row. Each position's Due goes to OverdueBillsAdapterViewHolder.bindData, and
 * models is read directly for the count and for each bind.
 */
package com.tordezo.account.adapter.billing

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tordezo.account.R
import com.tordezo.pac.models.members.Due

class OverdueBillsAdapter(
    var models: List<Due>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_billing_tab_fee, parent, false)
        return OverdueBillsAdapterViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder creates nothing but OverdueBillsAdapterViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OverdueBillsAdapterViewHolder).bindData(this.models[position])
    }

    override fun getItemCount(): Int = this.models.size

}
