package com.tordezo.pac.data.geofence

import androidx.room.TypeConverter

import java.util.Date

/**
 * Room stores GeofenceEntity.Timestamp as epoch milliseconds; null stays null.
 */
class DateConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
}
