/*
 * Describes a cloud file store. CosStorage builds its service in initService, and its transfers
 * use that service, so initService must run before download or upload2. The download callbacks
 * default to no-op lambdas, so callers pass only the ones they need.
 */
package app.cloud

import android.content.Context
import com.garreto.cosbase.TempSecrets

interface CloudStorage {
    fun initService(context: Context, secretsProvider: (() -> TempSecrets?)?)
    fun download(
        context: Context,
        key: String,
        savePathDir: String,
        fileName: String?,
        onSuccess: () -> Unit = NoOpCallback,
        onFail: () -> Unit = NoOpCallback,
        onProgress: (progress: Long, total: Long) -> Unit =  NoOpProgressListener,
        onStart: () -> Unit = NoOpAction,
    )

    fun upload2(
        context: Context,
        key: String,
        srcPath: String,
        onResult: ((accessUrl: String) -> Unit)?
    )
}
