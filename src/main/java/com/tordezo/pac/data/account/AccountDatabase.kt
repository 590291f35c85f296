/*
 * Room database that holds the accounts and geofence_events tables. DateConverter lets
 * GeofenceEntity keep its Date timestamp.
 */
package com.tordezo.pac.data.account

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.tordezo.pac.data.geofence.DateConverter
import com.tordezo.pac.data.geofence.GeofenceDao
import com.tordezo.pac.data.geofence.GeofenceEntity

/**
 * Changing either entity means raising version and supplying a migration.
 */
@Database(entities = [AccountEntity::class, GeofenceEntity::class], version = 1)
@TypeConverters(DateConverter::class)
abstract class AccountDatabase : RoomDatabase() {
    abstract val accountDao: AccountDao
    abstract val geofenceDao: GeofenceDao
}
