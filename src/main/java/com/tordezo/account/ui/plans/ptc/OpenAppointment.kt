/*
 * Value type for one open appointment slot, holding its display label, string dates, trainer,
 * resource and selection state.
 */
package com.tordezo.account.ui.plans.ptc

data class OpenAppointment(
    val id: String,
    val label: String,
    val isSelected: Boolean,
    val startDate: String,
    val endDate: String,
    val trainerName: String,
    val trainerId: String,
    val resourceId: Double,
    val clubAt: String
)
