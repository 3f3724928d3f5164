/*
 * Waits 50 ms, then, only if every schedule permission is granted, writes false to
 * isSchedulePermissionRejectKey in the preferences DataStore. Otherwise nothing is written.
 */
package app.order.ui

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.order.state.SchedulePermissionsState

class UnCompleteOrdersCoroutine(val state: SchedulePermissionsState, val context: Context) : suspend (CoroutineScope) -> Unit {
    class UnCompleteOrdersCollector : suspend (MutablePreferences) -> Unit {
        override suspend fun invoke(prefs: MutablePreferences) {
            prefs[OrderPreferenceKeys.isSchedulePermissionRejectKey] = false
        }
    }

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        delay(50)
        // The permission state is read after the delay, so a grant made during that wait still
        // counts.
        if (state.allPermissionsGranted.value)
            context.dataStore.edit(UnCompleteOrdersCollector())
    }
}
