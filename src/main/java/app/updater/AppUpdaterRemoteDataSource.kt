/*
 * Implements updates over Retrofit, fetching version info from the config endpoint and downloading
 * through a CloudStorage taken from the application's extras. The download initialises storage
 * with temporary secrets from the signature endpoint, then saves into a per-version folder,
 * passing on the caller's callbacks.
 */
package app.updater

import android.content.Context
import app.cloud.CloudStorage
import app.playback.MainApplication as BaseApplication
import com.garreto.cosbase.Credentials
import com.garreto.cosbase.TempSecrets
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.resultOf
import retrofit2.Retrofit
import java.io.File

class AppUpdaterRemoteDataSource(val retrofit: Retrofit) : AppUpdater {

    /**
     * Returns whatever resultOf yields for the config call with key app_android; the type is Any,
     * so callers must cast it.
     */
    override fun fetchLatestAppInfo(): Any = resultOf(retrofit.create(
        UpdateApi::class.java).getAppConfig("app_android"))

    override suspend fun downloadApp(
        context: Context,
        latestApkInfo: UpdateAppBean,
        onStart: () -> Unit,
        onProgress: (Long, Long) -> Unit,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // If no CloudStorage extra is registered, cosBase is null, so both init and download
            // are skipped and no callback ever fires.
            val cosBase = (context.applicationContext as BaseApplication).getExtra(CloudStorage::class.java.name) as CloudStorage?
            // 初始化cos
            cosBase?.initService(context,){
                val result = resultOf(retrofit.create(UpdateApi::class.java).getUploadSignature())
                // 获取失败时使用空的临时密钥
                if (result.infoSucceeded) {
                    (result as Result.Success<BaseResponse<TempSecrets>>).data.data!!
                } else {
                    TempSecrets(0L, 0L, Credentials("", "", ""))
                }
            }
            // 下载路径
            val targetPath = "${latestApkInfo.targetPath}${File.separator}${latestApkInfo.version_name}"
            // 下载文件名
            val fileName = "appDriver.apk"
            // Example: targetPath /data/upd with version 2.1.0 gives
            // /data/upd/2.1.0/appDriver.apk. Callbacks go in success, error, progress, start
            // order, unlike the interface.
            cosBase?.download(context,latestApkInfo.url, targetPath,fileName,onSuccess,onError,onProgress,onStart)
        }
    }

}
