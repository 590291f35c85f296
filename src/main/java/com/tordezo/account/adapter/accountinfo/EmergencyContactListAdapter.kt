/*
 * Shows emergency contacts read-only, one row per contact, with the name and a phone number passed
 * through the phoneFormat extension.
 */
package com.tordezo.account.adapter.accountinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.account.R
import com.tordezo.extensions.phoneFormat
import com.tordezo.pac.models.members.EmergencyContact

class EmergencyContactListAdapter(
    private val emergencyList: List<EmergencyContact>
) : RecyclerView.Adapter<EmergencyContactListAdapter.EmergencyContactHolder>() {

    inner class EmergencyContactHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contactName: TextView =
            itemView.findViewById(R.id.account_info_emergency_contact_name)
        val contactPhoneNumber: TextView =
            itemView.findViewById(R.id.account_info_emergency_contact_number)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmergencyContactHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_emergency_contact, parent, false)
        // Turns off nested scrolling on the parent list each time a row is created, so the list
        // does not take part in nested scrolling with an enclosing scroll container.
        ViewCompat.setNestedScrollingEnabled(parent, false)
        return EmergencyContactHolder(view)
    }

    override fun getItemCount(): Int {
        return emergencyList.size
    }

    override fun onBindViewHolder(holder: EmergencyContactHolder, position: Int) {
        // The name is shown as stored, without the trimming that the edit rows apply.
        holder.contactName.text = emergencyList[position].name

        holder.contactPhoneNumber.text = emergencyList[position].phoneNumber?.phoneFormat().toString()
    }
}
