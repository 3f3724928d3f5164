/*
 * Holds the notification-permission prompt's state: a dismissed flag the UI can observe, the push
 * service used to check whether notifications are on, and a launcher that opens this package's
 * system notification settings.
 */
package app.order.state

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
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
     * Looked up by class name in the application's extras map; the cast throws if no such entry
     * exists.
     */
    val pushService = (context.applicationContext as MainApplication).extras[PushService::class.java.name] as PushService

    /** Opens the app's notification settings; the result goes to the handler given. */
    val launcher = NotificationSettingsLauncher(context)

    fun dismiss() {
        // Hides the prompt at once, then stores the shown flag in DataStore asynchronously, so the
        // flag outlives this object.
        dismissed.value = true
        scope.launch {
            context.getDataStore().edit {
                it[OrderPreferenceKeys.isNotifyPermissionShownKey] = true
            }
        }
    }
}

class NotificationSettingsLauncher(private val context: Context) {
    fun launch(registry: ActivityResultRegistry, onResult: (ActivityResult) -> Unit) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // Registers a StartActivityForResult contract under a fixed key and passes the returned
        // result unchanged to onResult.
        registry.registerOnce("onNotifySetting", ActivityResultContracts.StartActivityForResult()) {
            onResult(it)
        }.launch(intent)
    }
}
