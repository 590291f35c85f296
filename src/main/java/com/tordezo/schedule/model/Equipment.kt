/*
 * Immutable equipment record with its name, kind, numeric id and status.
 */
package com.tordezo.schedule.model

data class Equipment(
    val name: String,
    val type: EquipmentType,
    val id: Int,
    val status: EquipmentStatus
)
