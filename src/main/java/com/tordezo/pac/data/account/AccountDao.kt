/*
 * Room access to the accounts table: clear it, read every row, or insert a row that replaces any
 * row with the same id.
 */
package com.tordezo.pac.data.account

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AccountDao {
    /**
     * Not suspend, so callers must run it off the main thread.
     */
    @Query("DELETE FROM accounts")
    fun deleteAccounts()

    @Query("SELECT * FROM accounts")
    suspend fun getAccounts(): List<AccountEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(keys: AccountEntity)
}
