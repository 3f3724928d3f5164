/*
 * Sets the schedule-permission-rejected flag to true in DataStore preferences; the edit suspends
 * until written, and repeated runs leave it true.
 */
package app.order.state

import androidx.datastore.preferences.core.edit
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore

class SchedulePermissionsRequestJob(private val permissionsState: SchedulePermissionsState) {
    suspend fun run() {
        permissionsState.context.getDataStore().edit {
            it[OrderPreferenceKeys.isSchedulePermissionRejectKey] = true
        }
    }
}
