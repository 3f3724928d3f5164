/*
 * Runs an app update download through the view model's repository and mirrors its progress onto
 * both the view model's dialog and progress state and one system notification. Four callbacks are
 * handed to downloadAndInstall in start, progress, complete, error order. Each reads or writes the
 * shared installRequested flag, which turns true once the app is seen in the background and stays
 * true until completion or error clears it. Every post uses notification id 0 and the downloader's
 * single builder, so each post replaces the last, and builder fields set earlier persist unless
 * overwritten.
 */
package app.updater2

import android.app.Notification
import android.app.PendingIntent
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.viewModelScope
import app.playback.MainApplication
import app.util.isAppBackground
import com.garreto.driver.appUpdater.ui.AppUpdaterViewModel
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Suspends for as long as downloadAndInstall does; notifiesForegroundTxt is used only as the body
 * text of the error notification.
 */
suspend fun downloadApp(
    model: AppUpdaterViewModel,
    context: MainApplication,
    it: UpdateAppBean,
    notifiesForegroundTxt: String,
) {
    model.appUpdaterRepository.downloadAndInstall(
        context,
        it,
        // onStart
        {
            model.showDialog.value = true
            // Only a backgrounded app gets the preparing notice, and setting installRequested here
            // keeps later progress posts going even if the app returns to the foreground.
            if (isAppBackground(context)) {
                model.installRequested = true
                model.downloader?.let { downloader ->
                    downloader.mBuilder
                        .setContentTitle(downloader.context.getString(R.string.preparing_download))
                        .setContentText(downloader.context.getString(R.string.preparing_download_tips))
                        .setSmallIcon(R.drawable.ic_round_notifications_24)
                        .setLargeIcon(downloader.context.appIcon().toBitmap())
                        .setOngoing(true)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                    downloader.notificationManager.notify(0, downloader.mBuilder.build())
                }
            }
        },
        // onProgress
        { min, max ->
            model.downloadProgress.value = (min * 100 / max).toInt()
            // The percentage is min scaled against max, e.g. min 512 of max 2048 gives 25, and it
            // feeds both the UI state and the notification bar; once installRequested is true, a
            // foregrounded app still gets updates.
            if (model.installRequested || isAppBackground(context)) {
                model.installRequested = true
                model.downloader?.let { downloader ->
                    val progress = model.downloadProgress.value
                    downloader.mBuilder
                        .setContentTitle(
                            String.format(
                                downloader.context.getString(R.string.module_app_updater_downloading),
                                downloader.context.appName(),
                            )
                        )
                        .setContentText(
                            String.format(
                                downloader.context.getString(R.string.module_app_updater_rate),
                                progress,
                            )
                        )
                        .setSmallIcon(R.drawable.ic_round_notifications_24)
                        .setLargeIcon(downloader.context.appIcon().toBitmap())
                        .setProgress(100, progress, false)
                        .setWhen(System.currentTimeMillis())
                    val notification = downloader.mBuilder.build()
                    // Assigning flags replaces every flag the builder set, so the ongoing flag
                    // from the start step does not carry over; only-alert-once keeps repeated
                    // progress posts from sounding each time.
                    notification.flags = Notification.FLAG_ONLY_ALERT_ONCE or Notification.FLAG_AUTO_CANCEL
                    downloader.notificationManager.notify(0, notification)
                }
            }
        },
        // onComplete
        {
            // Captured now because installRequested is cleared a few statements below, long before
            // the delayed coroutine would read it.
            val installWasRequested = model.installRequested
            model.viewModelScope.launch {
                // The wait runs in viewModelScope, so the install notification is skipped if that
                // scope is cancelled first.
                delay(1000)
                if (installWasRequested || isAppBackground(context)) {
                    val file = it.apkFile()
                    val installIntent = context.installIntent(file)
                    // Tapping the notification opens the installer for the downloaded APK; request
                    // code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and updates
                    // its extras.
                    val sender = PendingIntent.getActivity(
                        context,
                        0,
                        installIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT,
                    )
                    // Progress of 0 out of 0 removes the bar, and DEFAULT_ALL gives this final
                    // post the default sound, vibration and lights.
                    model.downloader?.let { downloader ->
                        downloader.mBuilder
                            .setContentIntent(sender)
                            .setContentTitle(downloader.context.appName())
                            .setContentText(downloader.context.getString(R.string.tips_go_to_install))
                            .setSmallIcon(R.drawable.ic_round_notifications_24)
                            .setLargeIcon(downloader.context.appIcon().toBitmap())
                            .setProgress(0, 0, false)
                            .setDefaults(Notification.DEFAULT_ALL)
                        val notification = downloader.mBuilder.build()
                        notification.flags = Notification.FLAG_AUTO_CANCEL
                        downloader.notificationManager.notify(0, notification)
                    }
                }
            }
            // These run at once, before the delayed notification, so the dialog closes as soon as
            // the download completes.
            model.downloading.value = true
            model.installRequested = false
            model.showDialog.value = false
        },
        // onError
        {
            // The failure notice appears only if notifications were already in play or the app is
            // now backgrounded.
            if (model.installRequested || isAppBackground(context)) {
                model.downloader?.let { downloader ->
                    downloader.mBuilder
                        .setContentTitle(downloader.context.appName())
                        .setContentText(notifiesForegroundTxt)
                        .setSmallIcon(R.drawable.ic_round_notifications_24)
                        .setLargeIcon(downloader.context.appIcon().toBitmap())
                    val notification = downloader.mBuilder.build()
                    notification.flags = Notification.FLAG_AUTO_CANCEL
                    downloader.notificationManager.notify(0, notification)
                }
            }
            // Clearing the flag means the next download starts without forced notifications.
            model.installRequested = false
            model.showDialog.value = false
        },
    )
}
