/*
 * Room access to queued geofence events: append one, read them all, or delete a batch by id.
 */
package com.tordezo.pac.data.geofence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface GeofenceDao {
    @Query("DELETE FROM geofence_events WHERE id IN (:ids)")
    suspend fun deleteEvents(ids: List<Int>)

    @Query("SELECT * FROM geofence_events")
    suspend fun getAllEvents(): List<GeofenceEntity>

    /**
     * There is no conflict strategy, so an entity with id 0 gets a newly generated id.
     */
    @Insert
    suspend fun insertEvent(event: GeofenceEntity)

}
