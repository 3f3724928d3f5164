/*
 * Marks the schedule permission as rejected by setting its flag to true in DataStore preferences;
 * run suspends until the edit completes.
 */
package app.order.state

import androidx.datastore.preferences.core.edit
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore

class SchedulePermissionsLocationJob(private val permissionsState: SchedulePermissionsState) {
    suspend fun run() {
        permissionsState.context.getDataStore().edit {
            it[OrderPreferenceKeys.isSchedulePermissionRejectKey] = true
        }
    }
}
