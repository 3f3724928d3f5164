package app.order.state

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore
import app.playback.MainApplication
import push.PushService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotifyPermissionState(
    val scope: CoroutineScope,
    val context: Context
) {
    val dismissed = mutableStateOf(false)
    /**
     * The cast fails if the application is not MainApplication or no PushService is registered
     * under its class name.
     */
    val pushService = (context.applicationContext as MainApplication).extras[PushService::class.java.name] as PushService

    fun dismiss() {
        dismissed.value = false
        // The shown flag is written asynchronously and is lost if scope is cancelled before the
        // edit completes.
        scope.launch {
            context.getDataStore().edit {
                it[OrderPreferenceKeys.isNotifyPermissionShownKey] = true
            }
        }
    }
}
