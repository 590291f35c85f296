/*
 * Six kinds of equipment that an Equipment record's type can take.
 */
package com.tordezo.schedule.model

enum class EquipmentType {
    BIKE,
    TREADMILL,
    BENCH,
    RACK,
    MAT,
    TRACK
}
