/*
 * Shows one reward row per RewardDetailsInfo, handing each row the same check-in total and animate
 * flag so every row measures progress against one shared count.
 */
package com.tordezo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tordezo.core.R
import com.tordezo.model.RewardDetailsInfo

class RewardsProgressListAdapter(var models: List<RewardDetailsInfo>,
                                 var currentNumberOfCheckIns: Double,
                                 var animate: Boolean)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reward_progress, parent, false)
        return RewardsProgressListViewHolder(view, parent)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates RewardsProgressListViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RewardsProgressListViewHolder).bindData(models[position], position, currentNumberOfCheckIns, animate)
    }

    override fun getItemCount(): Int {
        return models.size
    }
}
