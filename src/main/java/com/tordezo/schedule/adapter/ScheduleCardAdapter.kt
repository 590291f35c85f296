/*
 * Shows a fixed list of ScheduleCardInfo items as cards in a RecyclerView, and hands every button
 * or card tap to a BookedAppointmentsCallback. The list is set once in the constructor, and the
 * item count always equals its size. onBindViewHolder first fills in the texts. It then runs a
 * chain of flag checks in a fixed order, and later checks override the visibility and state that
 * earlier ones set on the book, full, waitlist and cancel views.
 */
package com.tordezo.schedule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.schedule.R
import com.tordezo.schedule.databinding.ItemScheduleCardBinding
import com.tordezo.schedule.model.ScheduleCardInfo

class ScheduleCardAdapter(
    private val scheduleCards: List<ScheduleCardInfo>,
    private val bookedAppointmentsCallback: BookedAppointmentsCallback
) : RecyclerView.Adapter<ScheduleCardAdapter.ScheduleCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleCardViewHolder {
        // Turns off nested scrolling on the parent each time a holder is created, so the parent
        // does not pass nested scroll events up to an enclosing scrolling view.
        ViewCompat.setNestedScrollingEnabled(parent, false)
        val binding = ItemScheduleCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScheduleCardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return scheduleCards.size
    }

    override fun onBindViewHolder(holder: ScheduleCardViewHolder, position: Int) {
        val currentItem = scheduleCards[position]
        holder.binding.dailyTaskTime.text = currentItem.dailyTaskTime

        // The "isPT" kind shows classType as the title, and every other kind shows
        // appointmentTitle.
        if (currentItem.isKidCare == "isPT") {
            holder.binding.appointmentTitle.text = currentItem.classType
        } else {
            holder.binding.appointmentTitle.text = currentItem.appointmentTitle
        }

        holder.binding.instructorOrRegisteredKidsLabel.text =
            currentItem.instructorOrRegisteredKidsLabel

        if (!currentItem.classBooked) {
            holder.binding.bookButton.text = holder.binding.root.context.getString(
                R.string.book_button
            )
        } else {
            holder.binding.bookButton.text = holder.binding.root.context.getString(
                R.string.book_button_booked
            )
        }
        val equipmentName: String? = currentItem.stationLabel

        // A null or empty stationLabel leaves the label's visibility as the layout sets it.
        if (!equipmentName.isNullOrEmpty()) {
            holder.binding.stationLabel.visibility = View.VISIBLE
            holder.binding.stationLabel.text = normalizeEquipmentName(equipmentName)
        }

        // For a class that has a waitlist and is not booked, the book button acts as a waitlist
        // toggle, and its checked state mirrors isWaitlisted.
        if (currentItem.canWaitList && !currentItem.classBooked) {
            holder.binding.bookButton.text =
                if (currentItem.isWaitlisted) "WAITLISTED" else "+ WAITLIST"

            holder.binding.bookButton.isChecked = currentItem.isWaitlisted
        }
        if (currentItem.isWaitlisted) {
            holder.binding.tvWaitlistRank.visibility = View.VISIBLE

            val rank = currentItem.waitListPosition

            // A null or non-positive rank keeps the rank view visible but leaves its text
            // unchanged.
            if (rank != null && rank > 0) {
                holder.binding.tvWaitlistRank.text =
                    "#$rank on Waitlist"
            }
        }

        if (currentItem.subDescription != "") {
            holder.binding.premiumClassLabel.visibility = View.VISIBLE
            holder.binding.premiumClassLabel.text = currentItem.subDescription
        }

        if (currentItem.isPremium) {
            // INVISIBLE keeps the label's layout space, so premium cards line up with cards that
            // have a sub-description. The title turns red instead.
            holder.binding.premiumClassLabel.visibility = View.INVISIBLE
            val premiumTextColor =
                holder.binding.root.context.getColor(R.color.vsAltRed)
            holder.binding.appointmentTitle.setTextColor(premiumTextColor)
        }

        holder.binding.locationLabel.text = currentItem.locationLabel
        if (currentItem.bookButton) {
            holder.binding.bookButton.visibility = View.VISIBLE

        }
        // These blocks depend on order. Example: fullLabel=true, classBooked=false,
        // isWaitlisted=true, groupFitnessClass=false and cancelButton=false. This check hides the
        // button and shows the full label. The next check hides both and sets "WAITLISTED". The
        // block at 105 then shows the button again, checked and disabled.
        if(currentItem.fullLabel &&  !currentItem.classBooked) {
            holder.binding.bookButton.visibility = View.GONE
            holder.binding.fullLabel.visibility = View.VISIBLE
        }
        if (currentItem.fullLabel && currentItem.isWaitlisted) {
            // Waitlist overrides full
            holder.binding.bookButton.visibility = View.GONE
            holder.binding.fullLabel.visibility = View.GONE
            holder.binding.bookButton.text =
                if (currentItem.isWaitlisted) "WAITLISTED" else "+ WAITLIST"

            holder.binding.bookButton.isChecked = currentItem.isWaitlisted
        }

        // A null groupFitnessClass counts as not group fitness here, so it also locks the button.
        if ((currentItem.classBooked || currentItem.isWaitlisted)
            && true != currentItem.groupFitnessClass
        ) {
            holder.binding.bookButton.visibility = View.VISIBLE

            holder.binding.bookButton.isChecked = true
            holder.binding.bookButton.isEnabled = false
        }

        // Runs last, so it hides the book button whatever the checks above set.
        if (currentItem.cancelButton) {
            holder.binding.bookButton.visibility = View.GONE
            // A PT card without isPTC hides cancel even when cancelButton is set.
            if (currentItem.isKidCare == "isPT" && !currentItem.isPTC) {
                holder.binding.cancelButton.visibility = View.GONE
            } else {
                holder.binding.cancelButton.visibility = View.VISIBLE
                if (currentItem.isWaitlisted) {
                    holder.binding.onWaitlistButton.isChecked = true
                    holder.binding.onWaitlistButton.visibility = View.VISIBLE
                }
            }

            // A null row id counts as 0, so only a positive id shows the edit button.
            if ((currentItem.stationTemplateRowId ?: 0) > 0) {
                holder.binding.editBookingButton.visibility = View.VISIBLE
            }

        }

        // The lambda captures the position and item from bind time. The routing repeats the
        // waitlist test from the display logic, and then sends station bookings (positive row id)
        // to bookStationButton.
        holder.binding.bookButton.setOnClickListener {
            // When this is a waitlist class
            if (currentItem.canWaitList && !currentItem.classBooked) {
                bookedAppointmentsCallback.bookButton(
                    position,
                    currentItem,
                    holder.binding.bookButton
                )
            } else if ((currentItem.stationTemplateRowId ?: 0) > 0) {
                bookedAppointmentsCallback.bookStationButton(
                    position,
                    currentItem,
                    holder.binding.bookButton
                )
            } else
                bookedAppointmentsCallback.bookButton(
                    position,
                    currentItem,
                    holder.binding.bookButton
                )
        }
        holder.binding.cancelButton.setOnClickListener {
            bookedAppointmentsCallback.cancelButton(position, currentItem)
        }

        // Card taps are wired only for the "isClasses" and "isPT" kinds.
        if (currentItem.isKidCare == "isClasses" || currentItem.isKidCare == "isPT") {
            holder.binding.classCard.setOnClickListener {
                bookedAppointmentsCallback.classDetails(currentItem, holder.binding.bookButton)
            }
        }

        holder.binding.editBookingButton.setOnClickListener {
            bookedAppointmentsCallback.editBookingButton(
                position,
                currentItem,
                holder.binding.bookButton
            )
        }
    }

    private fun normalizeEquipmentName(raw: String): String {
        // Removes the whitespace after each '#', so "Bike #  12" becomes "Bike #12".
        return raw.replace(Regex("#\\s+"), "#")
    }
    

    inner class ScheduleCardViewHolder(val binding: ItemScheduleCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
