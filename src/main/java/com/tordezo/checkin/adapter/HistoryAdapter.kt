/*
 * Shows a list of UserHistory entries as RecyclerView rows, inflating the reward history layout
 * for each row and filling its date, description and time views from the entry at that position.
 * The row count follows the size of models, which can be reassigned.
 */
package com.tordezo.checkin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.checkin.R
import com.tordezo.myactivity.model.UserHistory

class HistoryAdapter(
    models: List<UserHistory>,
    context: Context
) : RecyclerView.Adapter<HistoryAdapter.HistoryAdapterViewHolder>() {
    var models: List<UserHistory> = models
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryAdapterViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_reward_history, parent, false)
        // Turns off nested scrolling on the parent list each time a row is created.
        ViewCompat.setNestedScrollingEnabled(parent, false)
        return HistoryAdapterViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: HistoryAdapterViewHolder, position: Int) {
        holder.date.text = models[position].date
        holder.description.text = models[position].description
        // Removes all whitespace, then one leading zero, so "09:30 AM" becomes "9:30AM"; a null
        // time leaves the text null.
        holder.time.text = models[position].time?.replace("\\s".toRegex(), "")?.replace("^0".toRegex(), "")
    }

    override fun getItemCount(): Int {
        return models.size
    }

    inner class HistoryAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val date: TextView
        val description: TextView
        val time: TextView

        /**
         * Looks up the three text views once per holder so that binding reuses them.
         */
        init {
            date = itemView.findViewById(R.id.history_date)
            description = itemView.findViewById(R.id.history_description)
            time = itemView.findViewById(R.id.history_time)
        }
    }
}
