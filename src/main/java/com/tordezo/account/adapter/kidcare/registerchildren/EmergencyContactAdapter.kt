/*
 * Lists emergency contacts, each with a checkbox and an edit view, and remembers which positions
 * are checked so recycled rows show the right state. Edit taps and checkbox changes go out through
 * the EditEmergencyContactData listener. The checked set lives only in this adapter and is keyed
 * by position, not by contact.
 */
package com.tordezo.account.adapter.kidcare.registerchildren

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.account.R
import com.tordezo.account.model.managechildren.EmergencyContact

class EmergencyContactAdapter(
    private val context: Context,
    private val emergencyList: List<EmergencyContact>,
    private val itemClickListener: EditEmergencyContactData
) : RecyclerView.Adapter<EmergencyContactAdapter.EmergencyHolder>() {

    /**
     * Holds the positions the user has ticked. It starts empty, so every box is unchecked at
     * first, and it is the only record of checks that survive scrolling.
     */
    private val checkedPositions = mutableSetOf<Int>()

    inner class EmergencyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contactName: TextView = itemView.findViewById(R.id.name)
        val checkbox: CheckBox = itemView.findViewById(R.id.check_box)
        val edit: TextView = itemView.findViewById(R.id.edit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmergencyHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_child_emergency_contacts,
            parent,
            false
        )
        return EmergencyHolder(view)
    }

    override fun getItemCount(): Int {
        return emergencyList.size
    }

    override fun onBindViewHolder(holder: EmergencyHolder, position: Int) {
        holder.apply {
            contactName.text = context.getString(
                R.string.full_name,
                emergencyList[position].firstName,
                emergencyList[position].lastName
            )
            edit.setOnClickListener {
                itemClickListener.editSelectedEmergencyContact(emergencyList[position])
            }
            // The old listener must be detached before isChecked is set. Otherwise, restoring a
            // recycled row's state would fire the previous row's listener, which would add or
            // remove the wrong position and report a change the user never made.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = position in checkedPositions
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) checkedPositions.add(position) else checkedPositions.remove(position)
                itemClickListener.selectedEmergencyContact(
                    emergencyList[position],
                    isChecked,
                    checkbox
                )
            }
        }

    }
}
