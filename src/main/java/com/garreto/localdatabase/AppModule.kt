/*
 * Builds the Room database in file yc.db, a new builder on each call.
 */
package com.garreto.localdatabase

import android.content.Context

import androidx.room.Room

class AppModule{

    fun provideDataBase(context: Context): YcDataBase {
        return Room.databaseBuilder(context.applicationContext, YcDataBase::class.java, "yc.db").build()
    }
}
