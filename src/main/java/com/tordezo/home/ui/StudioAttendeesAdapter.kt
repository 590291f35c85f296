/*
 * Shows a fixed list of attendees in a RecyclerView, one inflated row per entry.
 * onCreateViewHolder inflates the row layout, and the inner ViewHolder looks up its four text
 * views once. onBindViewHolder then fills those views from the attendee at the bound position.
 */
package com.tordezo.home.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tordezo.home.R
import com.tordezo.pac.models.classes.Attendee

class StudioAttendeesAdapter(private val attendees: List<Attendee>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_studio_attendee, parent, false)
        return ViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(attendees[position], position)
    }

    override fun getItemCount(): Int {
        return attendees.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val idView: TextView
        private val nameView: TextView
        private val mnthCountView: TextView
        private val yearCountView: TextView

        /**
         * Views are looked up once per row here, so recycled rows only have their text reset in
         * bind.
         */
        init {
            idView = itemView.findViewById(R.id.attendeeId)
            nameView = itemView.findViewById(R.id.attendeeName)
            mnthCountView = itemView.findViewById(R.id.attendeeMntCount)
            yearCountView = itemView.findViewById(R.id.attendeeTotalCount)
        }

        fun bind(attendeeResponse: Attendee, position: Int) {
            // Shows a 1-based number, so position 0 displays 1.
            idView.text = (position + 1).toString()
            nameView.text = attendeeResponse.firstName + " " + attendeeResponse.lastName
            mnthCountView.text = attendeeResponse.totalMTDPremiumClassSignIns
            yearCountView.text = attendeeResponse.totalPremiumClassSignIns
        }
    }
}
