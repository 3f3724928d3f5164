/*
 * Records in the order preferences DataStore that the audio permission was rejected, a flag
 * AudioPermissionState.refreshState reads back.
 */
package app.order.state

import androidx.datastore.preferences.core.edit
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore

suspend fun audioPermissionRequestCoroutine(self: AudioPermissionState) {
    self.context.getDataStore().edit {
        it[OrderPreferenceKeys.isAudioPermissionRejectKey] = true
    }
}
