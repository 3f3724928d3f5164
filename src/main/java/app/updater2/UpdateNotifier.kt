package app.updater2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Sets up the notification manager, builder and channel used for app update notifications.
 *
 * @property context A application context.
 */
class UpdateNotifier(val context: Context) {

    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val mBuilder = NotificationCompat.Builder(context, "app_update_id")

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("app_update_id", "app_update_channel", NotificationManager.IMPORTANCE_HIGH).apply {
                enableVibration(false)
                enableLights(false)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

}
