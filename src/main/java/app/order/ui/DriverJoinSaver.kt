package app.order.ui

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

/** Stores whether the driver has joined (the square's join status) under isDriverJoin. */
class DriverJoinSaver(
    val context: Context,
    val isJoined: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        context.getDataStore().edit { it[OrderPreferenceKeys.isDriverJoinKey] = isJoined }
    }
}
