/*
 * Handles the kid-care confirmation dialog's buttons: cancel unchecks the radio button that opened
 * it, confirm asks the schedule fragment to book the class, and both then dismiss the dialog.
 */
package com.tordezo.schedule.ui

import android.widget.RadioButton

import androidx.fragment.app.DialogFragment

import com.tordezo.schedule.model.ScheduleCardInfo

import kotlin.jvm.internal.Ref

class ScheduleKidCarePopUpParent(private val button: RadioButton, private val kidcarePopup: Ref.ObjectRef<DialogFragment>, private val fragment: ScheduleFragment, private val scheduleCardInfo: ScheduleCardInfo):
    KidCareConfirmationPopUpParent {
    override fun cancelButtonPressed() {
        button.isChecked = false
        // The dialog is read from the reference cell at press time, so it can be assigned after
        // this object is built.
        kidcarePopup.element.dismiss()
    }

    override fun confirmButtonPressed() {
        fragment.bookKidcareClass(scheduleCardInfo, button)
        kidcarePopup.element.dismiss()
    }
}
