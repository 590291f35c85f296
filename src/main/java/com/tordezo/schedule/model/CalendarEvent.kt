/*
 * Immutable calendar entry pairing an id and text with a date.
 */
package com.tordezo.schedule.model

import org.threeten.bp.LocalDate

data class CalendarEvent(
    val id: String,
    val text: String,
    val date: LocalDate
)
