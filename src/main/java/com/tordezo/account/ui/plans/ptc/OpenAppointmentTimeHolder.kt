/*
 * RecyclerView holder that shows one appointment slot's time label, outlines the card in red when
 * the slot is selected, and passes taps on the card to a SlotTimeCallback.
 */
package com.tordezo.account.ui.plans.ptc

import androidx.recyclerview.widget.RecyclerView
import com.tordezo.account.R
import com.tordezo.account.databinding.SlotTimeEntryBinding
import com.tordezo.extensions.dp

class OpenAppointmentTimeHolder(
    val binding: SlotTimeEntryBinding,
    private var slotTimeCallback: SlotTimeCallback
) :
    RecyclerView.ViewHolder(binding.root) {

    interface SlotTimeCallback {
        fun onSlotSelected(appointment: OpenAppointment)
    }

    private var mOpenAppointment: OpenAppointment? = null

    fun bind(openAppointment: OpenAppointment) = with(binding) {
        mOpenAppointment = openAppointment

        // Holders are recycled, so the unselected branch must reset the stroke. The 10dp width
        // from an earlier bind stays, but it is drawn transparent.
        if (mOpenAppointment!!.isSelected) {
            container.strokeWidth = 10.dp
            container.setStrokeColor(root.context.resources.getColor(R.color.vsRed))

            root.invalidate()

        } else {
            container.setStrokeColor(root.context.resources.getColor(android.R.color.transparent))
        }
        slotTime.text = mOpenAppointment?.label ?: ""

        // The listener reads the field at click time, so it reports the appointment bound most
        // recently.
        container.setOnClickListener {
            mOpenAppointment?.let { openAppointment ->
                slotTimeCallback?.onSlotSelected(openAppointment)
            }
        }
    }

}
