/*
 * Declares the actions a schedule card reports to its host (cancel, book, book a station, edit a
 * booking, show class details), each carrying the card's position and data.
 */
package com.tordezo.schedule.adapter

import android.widget.Button
import android.widget.RadioButton
import com.tordezo.schedule.model.ScheduleCardInfo

interface BookedAppointmentsCallback {
    fun cancelButton(position: Int, data: ScheduleCardInfo)
    fun bookButton(position: Int, data: ScheduleCardInfo, button: RadioButton)
    fun bookStationButton(position: Int, data: ScheduleCardInfo, button: RadioButton)
    fun editBookingButton(position: Int, data: ScheduleCardInfo, button: Button)
    fun classDetails(cardInfo: ScheduleCardInfo, button: RadioButton)
}
