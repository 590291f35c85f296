/*
 * Kid booking with club, start time, duration and the kid ids.
 */
package com.tordezo.schedule.model

import org.joda.time.DateTime

class BookedKidAppointment (
    val clubAt: String? = "",
    val startDate: DateTime? = null,
    val duration: Int,
    val kidIds: List<Int>
    )
