/*
 * Binds UserHistory entries into reward history rows that show date, description and time. Each
 * holder saves the description's original text colors and drawable padding when it is built.
 * onBindViewHolder then either styles the row as a referral or redemption entry, or restores those
 * saved defaults, so a recycled row never keeps the styling of a previous entry.
 */
package com.tordezo.myactivity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.tordezo.myactivity.R
import com.tordezo.myactivity.model.UserHistory

class HistoryAdapter(var models: List<UserHistory>, private val context: Context) : RecyclerView.Adapter<HistoryAdapter.HistoryAdapterViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reward_history, parent, false)

        ViewCompat.setNestedScrollingEnabled(parent, false)

        return HistoryAdapterViewHolder(view)
    }

    /**
     * The time text loses all whitespace and then a single leading zero, so "09:30 AM" becomes
     * "9:30AM" while "10:05 AM" keeps its 1; a null time stays null through the safe calls.
     */
    override fun onBindViewHolder(holder: HistoryAdapterViewHolder, position: Int) {
        holder.date.text = models[position].date
        holder.description.text = models[position].description
        //remove all whitespace as well as the first 0 char
        holder.time.text = models[position].time?.replace(Regex("\\s"), "")?.replace(Regex("^0"), "")

        // Referral specific logic to reformat friend history to include a 'thumbs-up' icon w/ red text
        if (holder.description.text.contains("referred", true) || holder.description.text.contains("redeemed", true)) {
            // Taken when the description contains "referred" or "redeemed" in any letter case; the
            // drawable padding of 15 is in pixels.
            holder.description.setTextColor(ContextCompat.getColor(context, R.color.vsRed))
            holder.description.setCompoundDrawablesWithIntrinsicBounds(R.drawable.thumbs_up, 0, 0, 0)
            holder.description.compoundDrawablePadding = 15
        } else {
            // Resetting color, icon and padding is needed because holders are reused; without it a
            // recycled row that once showed a referral would stay red with the thumbs-up icon.
            holder.description.setTextColor(holder.defaultDescriptionColors)
            holder.description.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.description.compoundDrawablePadding = holder.defaultDescriptionPadding
        }
    }

    override fun getItemCount(): Int {
        return models.size
    }

    inner class HistoryAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.history_date)
        val description: TextView = itemView.findViewById(R.id.history_description)
        /**
         * Captured while the view is still as inflated, before any bind changes it, so the else
         * branch can restore the layout's own color state list and padding.
         */
        val defaultDescriptionColors = description.textColors
        val defaultDescriptionPadding = description.compoundDrawablePadding
        val time: TextView = itemView.findViewById(R.id.history_time)
    }
}
