/*
 * Exposes one preferences DataStore named "loginModule", held by the preferencesDataStore delegate
 * on Context, through a property and three functions that all return that delegate's value.
 */
package app.login

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.loginDataStore: DataStore<Preferences> by preferencesDataStore(name = "loginModule")

/** The one "loginModule" store, under each name the code asks for it. */
@JvmName("loginStore")
fun Context.getLoginDataStore(): DataStore<Preferences> = loginDataStore

fun Context.getLoginDataStore2(): DataStore<Preferences> = loginDataStore

/**
 * Without this name it would compile to the same static signature, taking a Context, as the
 * extension getLoginDataStore2 above, and the two would clash.
 */
@JvmName("loginDataStoreOf")
fun getLoginDataStore2(context: Context): DataStore<Preferences> = context.loginDataStore
