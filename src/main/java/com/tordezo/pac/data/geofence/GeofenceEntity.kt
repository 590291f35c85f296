/*
 * One recorded geofence event, with club, member, event type, timestamp and coordinates.
 */
package com.tordezo.pac.data.geofence

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

@Entity(tableName = "geofence_events")
data class GeofenceEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val ClubID: String,
    var MemberNum: String,
    val EventType: String,
    val Timestamp: Date,
    val Latitude: Double,
    val Longitude: Double
)
