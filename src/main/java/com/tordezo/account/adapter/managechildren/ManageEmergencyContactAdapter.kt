/*
 * Shows each EmergencyContact as a row with name, phone, city, a checkbox and an edit link, and
 * reports edit taps and checkbox changes to an EditEmergencyContactData listener. Checkbox state
 * is kept per adapter position in checkedPositions rather than in the views, so recycled holders
 * show the right state. boundPositions makes a contact's preSelect flag apply only the first time
 * its position is bound.
 */
package com.tordezo.account.adapter.managechildren

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.account.R
import com.tordezo.account.adapter.kidcare.registerchildren.EditEmergencyContactData
import com.tordezo.account.model.managechildren.EmergencyContact

class ManageEmergencyContactAdapter(
    private val context: Context,
    private val emergencyList: List<EmergencyContact>,
    private val itemClickListener: EditEmergencyContactData
) :
    RecyclerView.Adapter<ManageEmergencyContactAdapter.EmergencyContactHolder>() {

    /**
     * Positions whose checkbox is ticked; only the checkbox listener changes this set, and every
     * bind reads it.
     */
    private val checkedPositions = mutableSetOf<Int>()
    /**
     * Positions bound at least once; add returns false on repeats, which limits the preselect step
     * to a row's first bind.
     */
    private val boundPositions = mutableSetOf<Int>()

    inner class EmergencyContactHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val fullName: TextView =
            itemView.findViewById(R.id.manageEmergencyContactName)
        val cell: TextView =
            itemView.findViewById(R.id.manageEmergencyContactPhoneNumber)
        val city: TextView = itemView.findViewById(R.id.manageEmergencyContactCity)
        val checkbox: CheckBox =
            itemView.findViewById(R.id.check_box)
        val edit: TextView =
            itemView.findViewById(R.id.manageEdit)
    }

    override fun getItemCount(): Int {
        return emergencyList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmergencyContactHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_emergency_contact_info, parent, false)
        return EmergencyContactHolder(view)
    }

    override fun onBindViewHolder(holder: EmergencyContactHolder, position: Int) {
        // The full_name string is formatted with the first name and then the last name as its two
        // arguments.
        holder.fullName.text =
            context.getString(
                R.string.full_name,
                emergencyList[position].firstName,
                emergencyList[position].lastName
            )
        holder.cell.text = emergencyList[position].phoneNumber
        holder.city.text = emergencyList[position].city
        holder.edit.setOnClickListener {
            itemClickListener.editSelectedEmergencyContact(emergencyList[position])
        }
        // Clears any listener a recycled holder still carries, so restoring isChecked below does
        // not report a change for the previous row's contact.
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.isChecked = position in checkedPositions
        // Keeps checkedPositions in step, then passes the contact, its new state and the CheckBox
        // itself to selectedEmergencyContact.
        holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) checkedPositions.add(position) else checkedPositions.remove(position)
            itemClickListener.selectedEmergencyContact(
                emergencyList[position], isChecked,
                holder.checkbox
            )
        }

        // Runs after the listener is attached, so checking a pre-selected contact here also calls
        // selectedEmergencyContact, on the row's first bind only.
        if (boundPositions.add(position) && emergencyList[position].preSelect == true) holder.checkbox.isChecked = true
    }
}
