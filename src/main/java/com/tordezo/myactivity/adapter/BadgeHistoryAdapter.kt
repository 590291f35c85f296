/*
 * Shows a list of UserHistory entries in a RecyclerView, one row per entry, each row giving that
 * entry's date and time. onCreateViewHolder inflates item_badge_history and wraps it in the inner
 * holder, which looks up both text views once. onBindViewHolder then copies the date and time of
 * the entry at the given position into them.
 */
package com.tordezo.myactivity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.tordezo.myactivity.R
import com.tordezo.myactivity.model.UserHistory

class BadgeHistoryAdapter(private val context: Context, private val models: List<UserHistory>) : RecyclerView.Adapter<BadgeHistoryAdapter.HistoryAdapterViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_badge_history, parent, false)

        // Turns off nested scrolling on the parent list; the call is repeated each time a new row
        // holder is created.
        ViewCompat.setNestedScrollingEnabled(parent, false)

        return HistoryAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryAdapterViewHolder, position: Int) {
        holder.historyDate.text = models[position].date
        holder.historyTime.text = models[position].time
    }

    override fun getItemCount(): Int {
        return models.size
    }

    inner class HistoryAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val historyDate: TextView
        val historyTime: TextView

        init {
            historyDate = itemView.findViewById(R.id.date_badge_earned)
            historyTime = itemView.findViewById(R.id.time_badge_earned)
        }
    }
}
