/*
 * Builds an Intent that asks a calendar app to insert a busy event with the given title,
 * description, location and time span. Each LocalDateTime is turned into epoch milliseconds
 * through a java.util.Calendar in the device's default time zone, and those values become the
 * begin and end extras.
 */
package com.tordezo.account.ui.plans.ptc

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import org.threeten.bp.LocalDateTime
import java.util.Calendar

fun View.getCalendarEventIntent(
    startDateTime: LocalDateTime,
    endDateTime: LocalDateTime,
    location: String,
    title: String,
    description: String
): Intent {
    // Calendar months are zero-based, LocalDateTime months start at 1.
    val startCal = Calendar.getInstance().apply {
        set(
            startDateTime.year,
            startDateTime.monthValue - 1,
            startDateTime.dayOfMonth,
            startDateTime.hour,
            startDateTime.minute
        )
    }.timeInMillis
    // The end time is converted the same way. For example, 14:30 on March 5 becomes set(year, 2,
    // 5, 14, 30).
    val endCal = Calendar.getInstance().apply {
        set(
            endDateTime.year,
            endDateTime.monthValue - 1,
            endDateTime.dayOfMonth,
            endDateTime.hour,
            endDateTime.minute
        )
    }.timeInMillis

    // ACTION_INSERT on Events.CONTENT_URI opens the calendar's new-event screen prefilled with
    // these extras instead of writing the event itself.
    return Intent(Intent.ACTION_INSERT)
        .setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, title)
        .putExtra(CalendarContract.Events.DESCRIPTION, description)
        .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        .putExtra(
            CalendarContract.EXTRA_EVENT_BEGIN_TIME,
            startCal
        )
        .putExtra(
            CalendarContract.EXTRA_EVENT_END_TIME,
            endCal
        )
        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
}
