/*
 * Declares the app update contract: fetch the latest version info, then download the APK while
 * reporting start, progress, success and error through callbacks.
 */
package app.updater

import android.content.Context
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean

interface AppUpdater {
    fun fetchLatestAppInfo(): Any
    suspend fun downloadApp(
        context: Context,
        latestApkInfo: UpdateAppBean,
        onStart: () -> Unit,
        onProgress: (Long, Long) -> Unit,
        onSuccess: () -> Unit,
        onError: () -> Unit
    )
}
