/*
 * Shows OpenAppointment time slots as RecyclerView rows, and every holder gets the same callback.
 * ListAdapter diffs each submitted list with SlotDiffCallback and rebinds only the rows that
 * changed.
 */
package com.tordezo.account.ui.plans.ptc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tordezo.account.databinding.SlotTimeEntryBinding

class TimeAdapter(
    private val slotOpenAppointmentTimeCallback: OpenAppointmentTimeHolder.SlotTimeCallback
) : ListAdapter<OpenAppointment, OpenAppointmentTimeHolder>(SlotDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OpenAppointmentTimeHolder {
        val binding =
            SlotTimeEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OpenAppointmentTimeHolder(binding, slotOpenAppointmentTimeCallback)
    }

    override fun onBindViewHolder(holderOpenAppointment: OpenAppointmentTimeHolder, position: Int) {
        val slot = getItem(position)
        holderOpenAppointment.bind(slot)
    }

    object SlotDiffCallback : DiffUtil.ItemCallback<OpenAppointment>() {
        /**
         * Two slots are the same item only when both id and label are equal, so a relabelled slot
         * with an unchanged id is treated as removed and re-added.
         */
        override fun areItemsTheSame(oldItem: OpenAppointment, newItem: OpenAppointment): Boolean =
            oldItem.id == newItem.id && oldItem.label == newItem.label

        /**
         * Only isSelected and label are compared, so a change to any other field does not rebind
         * the row.
         */
        override fun areContentsTheSame(oldItem: OpenAppointment, newItem: OpenAppointment): Boolean =
            oldItem.isSelected == newItem.isSelected && oldItem.label == newItem.label
    }
}
