/*
 * Three states an equipment item can be in, including selected.
 */
package com.tordezo.schedule.model

enum class EquipmentStatus {
    AVAILABLE,
    UNAVAILABLE,
    SELECTED
}
