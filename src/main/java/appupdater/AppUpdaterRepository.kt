package appupdater

import android.content.Context
import app.updater.AppUpdater
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks the backend for the latest app (key app_android) and downloads it, through AppUpdater.
 */
class AppUpdaterRepository(private val appUpdater: AppUpdater) {

    @Suppress("UNCHECKED_CAST")
    suspend fun check(): Result<BaseResponse<UpdateAppBean>> = withContext(Dispatchers.IO) {
        appUpdater.fetchLatestAppInfo() as Result<BaseResponse<UpdateAppBean>>
    }

    suspend fun downloadAndInstall(
        context: Context,
        latestApkInfo: UpdateAppBean,
        onStart: () -> Unit,
        onProgress: (Long, Long) -> Unit,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) = appUpdater.downloadApp(context, latestApkInfo, onStart, onProgress, onSuccess, onError)
}
