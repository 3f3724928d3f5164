/*
 * Room database at schema version 1 with one table, UpdateAppBean, reached through updateAppDao.
 * Schema export is turned off, so no schema file is written.
 */
package com.garreto.localdatabase

import androidx.room.Database
import androidx.room.RoomDatabase

import com.garreto.localdatabase.appUpdater.dao.UpdateAppDao
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean

@Database(entities = [UpdateAppBean::class], version = 1, exportSchema = false)
@Suppress("unused")
abstract class YcDataBase : RoomDatabase() {
    abstract fun updateAppDao(): UpdateAppDao
}
