/*
 * Room DAO for the shifts table that reads every row ordered by sortOrder and replaces the whole
 * set in one transaction.
 */
package com.example.melrinex.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class ShiftDao {

    @Query("SELECT * FROM shifts ORDER BY sortOrder ASC")
    abstract suspend fun getAllOnce(): List<Shift>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(shifts: List<Shift>)

    @Query("DELETE FROM shifts")
    abstract suspend fun deleteAll()

    @Transaction
    open suspend fun replaceAll(shifts: List<Shift>) {
        // Clearing first stops IGNORE inserts from dropping rows that clash with old ones, and
        // @Transaction rolls both steps back together if either throws.
        deleteAll()
        insertAll(shifts)
    }
}
