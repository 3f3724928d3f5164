package push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import provider.PushProvider

/**
 * The app's push service (also named app.push.PushService and com.garreto.pushbase.PushService),
 * over the push provider. init runs after the privacy consent (Application.initSdks); until then
 * there is no client id, and login waits for one.
 */
class PushService {

    fun init() {
        PushProvider.init()
    }

    fun getPushId(): String? = PushProvider.clientId

    fun getClientId(): String? = PushProvider.clientId

    /** The client id that login sends along, null before init. */
    fun getCode(): String? = PushProvider.clientId

    fun code(): String? = getCode()

    /** Pushes can only be shown when the app's notifications are on. */
    fun isEnabled(context: Context): Boolean = isNotificationEnabled(context)

    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
