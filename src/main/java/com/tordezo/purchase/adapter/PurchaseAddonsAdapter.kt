/*
 * Shows Due items in a RecyclerView, inflating item_addon rows into AddonsAdapterViewHolder and
 * binding each by position.
 */
package com.tordezo.purchase.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.pac.models.members.Due
import com.tordezo.purchase.R

/**
 * Replacing models shows on screen only after the caller notifies the adapter of the change.
 */
class PurchaseAddonsAdapter(var models: List<Due>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_addon, parent, false)
        return AddonsAdapterViewHolder(
            view
        )
    }

    /**
     * The cast holds because onCreateViewHolder only creates AddonsAdapterViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AddonsAdapterViewHolder).bindData(models[position])
    }

    override fun getItemCount(): Int {
        return models.size
    }
}
