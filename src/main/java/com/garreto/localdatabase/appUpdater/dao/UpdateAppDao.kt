package com.garreto.localdatabase.appUpdater.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.garreto.localdatabase.appUpdater.model.UpdateAppBean

@Dao
@Suppress("unused")
interface UpdateAppDao {

    /**
     * A row with the same version_code replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(updateApp: UpdateAppBean)

    /**
     * Picks the highest numeric version_code, not the newest version_name; null while none is
     * stored.
     */
    @Query("SELECT * FROM UpdateAppBean ORDER BY version_code DESC LIMIT 1")
    fun findLatestVersion(): UpdateAppBean?

}
