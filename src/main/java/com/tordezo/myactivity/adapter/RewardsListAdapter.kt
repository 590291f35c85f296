/*
 * Shows a list of PACRewardDetailResponse entries in item_reward rows and hands all per-row work
 * to RewardsListViewHolder. The Rewards listener and isThisMonth go to each holder once, at
 * creation. Each entry, its position, the current check-in count and the grace period are passed
 * on every bind.
 */
package com.tordezo.myactivity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tordezo.myactivity.R
import com.tordezo.myactivity.base.Rewards
import com.tordezo.pac.members.PACRewardDetailResponse

class RewardsListAdapter(
        var models: List<PACRewardDetailResponse>,
        private val currentNumberOfCheckIns: Double? = null,
        private val listener: Rewards,
        private val isThisMonth: Boolean = true,
        private val gracePeriod: Double? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RewardsListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reward, parent, false), listener, isThisMonth)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    /**
     * The cast holds since only RewardsListViewHolder instances are created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RewardsListViewHolder).bindData(models[position], position, currentNumberOfCheckIns, gracePeriod)
    }
}
