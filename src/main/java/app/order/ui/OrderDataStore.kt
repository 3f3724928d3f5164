package app.order.ui

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The top-level delegate gives every Context the same DataStore for the "orderModule" file.
 * DataStore requires a single active instance per file.
 */
val Context.orderDataStore: DataStore<Preferences> by preferencesDataStore(name = "orderModule")

/** The one "orderModule" store, as a Context's or for a given Context. */
fun Context.getDataStore(): DataStore<Preferences> = orderDataStore

@JvmName("orderDataStoreOf")
fun getDataStore(context: Context): DataStore<Preferences> = context.orderDataStore
