/*
 * Shows upcoming Due entries in item_billing_tab rows through NextDueAdapterViewHolder. The
 * showPaymentStatus flag is fixed when the adapter is built. Every holder it creates gets that
 * flag, which decides whether the rows compute a payment status label.
 */
package com.tordezo.account.adapter.billing

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tordezo.account.R
import com.tordezo.pac.models.members.Due

class NextDueAdapter(
    var models: List<Due>,
    val showPaymentStatus: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_billing_tab, parent, false)
        // The flag goes to each holder at creation, so it applies to every row the adapter makes.
        return NextDueAdapterViewHolder(view, this.showPaymentStatus)
    }

    /**
     * The cast holds because onCreateViewHolder creates nothing but NextDueAdapterViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NextDueAdapterViewHolder).bindData(this.models[position])
    }

    override fun getItemCount(): Int = this.models.size

}
