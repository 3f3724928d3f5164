/*
 * Builds the ongoing notification that keeps the given Service in the foreground and posts it
 * through startForeground. On Android O and later it first registers a low-importance channel
 * under CHANNEL_ID, so the channel exists before the builder's notification names it.
 */
package service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.garreto.driver.R

/**
 * The order-listening service's foreground notification. A tap on it opens the app.
 */
class Notifier(val service: Service) {
    /**
     * The lookup may yield null; each use goes through ?., so a missing manager skips channel
     * creation instead of throwing.
     */
    val notificationManager: NotificationManager? =
        service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    fun startForegroundNotification() {
        // Channels exist only from API 26 (O); below it the builder's channel id goes unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    service.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        // Null when the package has no launcher activity; setContentIntent then gets null and a
        // tap does nothing.
        val launchIntent = service.packageManager.getLaunchIntentForPackage(service.packageName)
        val notification = NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(service.getString(R.string.app_name))
            .setContentText(service.getString(R.string.module_order_listen_service_running))
            .setContentIntent(
                launchIntent?.let {
                    PendingIntent.getActivity(service, 0, it, PendingIntent.FLAG_IMMUTABLE)
                }
            )
            .setOngoing(true)
            .build()
        // Every call posts under the same id 1, so repeated calls replace one notification rather
        // than adding more.
        service.startForeground(NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL_ID = "listen_order"
        const val NOTIFICATION_ID = 1
    }
}
