package app.order.state

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AudioPermissionState(val scope: CoroutineScope, val context: Context) {
    // Named as the order screen reads them: granted holds the permission check, showSettingsDialog
    // a saved rejection without a grant.
    val showRequestDialog = mutableStateOf(false)
    val showSettingsDialog = mutableStateOf(false)
    val granted = mutableStateOf(false)
    val deniedName = mutableStateOf("")

    // True only when every permission in the list is granted
    fun updateGrantedState() {
        // The result is stored in granted, which refreshState reads.
        granted.value = permissions.all {
            this.context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun refreshState() {
        updateGrantedState()
        // The stored reject flag is read off the main thread; a missing key counts as not
        // rejected.
        scope.launch(Dispatchers.Default) {
            val isRejectPermission =
                this@AudioPermissionState.context.getDataStore().data.first()
                    .let { it[OrderPreferenceKeys.isAudioPermissionRejectKey] ?: false }
            showSettingsDialog.value = isRejectPermission && !granted.value
            // The prompt shows only when there is no saved rejection and not every permission is
            // granted.
            showRequestDialog.value = !isRejectPermission && !granted.value
            deniedName.value = getPermissionTip(context= context, permissions = permissions)
        }
    }

    val permissions = listOf(Manifest.permission.RECORD_AUDIO)
}
