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
    val showRequest = mutableStateOf(false)
    val granted = mutableStateOf(false)
    val requested = mutableStateOf(false)
    val permissionTip = mutableStateOf("")

    // True only when every permission in the list is granted
    fun updateGrantedState() {
        // The result is stored in requested, which refreshState reads.
        requested.value = permissions.all {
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
            granted.value = isRejectPermission && !requested.value
            // The prompt shows only when there is no saved rejection and not every permission is
            // granted.
            showRequest.value = !isRejectPermission && !requested.value
            permissionTip.value = getPermissionTip(context= context, permissions = permissions)
        }
    }

    val permissions = listOf(Manifest.permission.RECORD_AUDIO)
}
