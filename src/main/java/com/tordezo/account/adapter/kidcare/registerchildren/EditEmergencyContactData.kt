/*
 * Callbacks that EmergencyContactAdapter fires on an edit tap and on each checkbox change, the
 * latter with the new state and the checkbox.
 */
package com.tordezo.account.adapter.kidcare.registerchildren

import android.widget.CheckBox
import com.tordezo.account.model.managechildren.EmergencyContact

interface EditEmergencyContactData {
    fun editSelectedEmergencyContact(emergencyContact: EmergencyContact)
    fun selectedEmergencyContact(
        emergencyContact: EmergencyContact,
        isChecked: Boolean,
        button: CheckBox
    )
}
