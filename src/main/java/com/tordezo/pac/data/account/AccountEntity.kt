/*
 * One row of the accounts table, keyed by id. Inserting an existing id replaces the stored row.
 */
package com.tordezo.pac.data.account

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "accounts")
data class AccountEntity(
    @PrimaryKey val id: String,
    val payload: String,
    val photo: String? = null,
    val hasPhoto: Boolean = false,
    val canChangePhoto: Boolean = true
)
