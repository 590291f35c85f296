/*
 * Shows a list of PACReferralResponse entries, one item_referral row each, and hands every entry
 * to ReferralsListAdapterViewHolder.bindData, which does all the per-row text and color work.
 */
package com.tordezo.myactivity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tordezo.myactivity.R
import com.tordezo.pac.members.PACReferralResponse

class ReferralsListAdapter(var models: List<PACReferralResponse>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ReferralsListAdapterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_referral, parent, false))

    override fun getItemCount(): Int = models.size

    /**
     * The cast holds because onCreateViewHolder creates only this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReferralsListAdapterViewHolder).bindData(models[position])
    }
}
