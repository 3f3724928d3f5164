/*
 * A suspending action that writes false under the schedule-permission-reject key in the context's
 * preferences DataStore.
 */
package app.order.ui

import android.content.Context
import androidx.datastore.preferences.core.edit

class UnCompleteResultCoroutine(private val context: Context) {
    suspend operator fun invoke() {
        context.getDataStore().edit { prefs ->
            prefs[OrderPreferenceKeys.isSchedulePermissionRejectKey] = false
        }
    }
}
