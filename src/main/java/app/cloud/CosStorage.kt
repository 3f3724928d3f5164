/*
 * Implements CloudStorage on the Tencent COS SDK. initService builds one CosXmlSimpleService from
 * the fixed region and HTTPS config and a CredentialProvider that wraps the secrets provider. Each
 * download or upload then creates a fresh TransferManager over that service and attaches listeners
 * to the returned task. Results arrive asynchronously through the private listener classes, which
 * turn SDK callbacks into the caller's lambdas.
 */
package app.cloud

import android.content.Context
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.garreto.cosbase.TempSecrets

class CosStorage : CloudStorage {
    override fun initService(context: Context, secretsProvider: (() -> TempSecrets?)?) {
        // Calling this again replaces the service, and transfers created afterwards use the new
        // one.
        cosService = CosXmlSimpleService(context, serviceConfig, CredentialProvider(secretsProvider))
    }

    override fun download(
        context: Context,
        key: String,
        savePathDir: String,
        fileName: String?,
        onSuccess: () -> Unit,
        onFail: () -> Unit,
        onProgress: (progress: Long, total: Long) -> Unit, onStart: () -> Unit
    ) {
        val transferConfig = TransferConfig.Builder().build()
        val transferManager = TransferManager(cosService, transferConfig)
        val cosxmlDownloadTask = transferManager.download(
            context.applicationContext, "voices-YOUR_APPID", key, savePathDir, fileName
        )
        // onStart runs synchronously before any listener is attached, so it comes before this
        // task's progress and result callbacks.
        onStart()
        // Passes the SDK's completed and target amounts to onProgress unchanged.
        cosxmlDownloadTask.setCosXmlProgressListener { complete, target -> onProgress(complete, target) }
        cosxmlDownloadTask.setCosXmlResultListener(DownloadResultListener(onSuccess, onFail))
        cosxmlDownloadTask.setTransferStateListener { }
    }


    private var cosService: CosXmlSimpleService? = null
    /**
     * Set at construction, so it is ready before initService reads it.
     */
    private val serviceConfig = CosXmlServiceConfig.Builder()
        .setRegion("ap-shanghai")
        .isHttps(true)
        .builder()

    override fun upload2(context: Context, key: String, srcPath: String, onResult: ((accessUrl: String) -> Unit)?) {
        val transferConfig = TransferConfig.Builder().build()
        val transferManager = TransferManager(cosService, transferConfig)
        // 上传的 bucket 存储桶
        val cosxmlTask = transferManager.upload("voices-YOUR_APPID", key, srcPath, null)
        cosxmlTask.setCosXmlProgressListener { _, _ ->
        }
        // The caller learns of a finished upload only through this listener.
        cosxmlTask.setCosXmlResultListener(UploadResultListener(onResult))
        cosxmlTask.setTransferStateListener { }
    }

    private class DownloadResultListener(
        private val onSuccessCallback: () -> Unit,
        private val onFailCallback:() -> Unit,
    ) : CosXmlResultListener {
        override fun onFail(request: CosXmlRequest, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
            onFailCallback.invoke()
            // Runs the caller's onFail first, then prints whichever exception the SDK supplied,
            // checking the client exception first.
            exception?.printStackTrace() ?: serviceException!!.printStackTrace()
        }

        override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
            onSuccessCallback.invoke()
        }
    }

    private class UploadResultListener(
        private val onResultCallback: ((accessUrl: String) -> Unit)?
    ) : CosXmlResultListener {
        override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
            val cosXmlResult = result as COSXMLUploadTask.COSXMLUploadTaskResult
            // 去掉协议前缀后回传访问地址
            onResultCallback?.invoke(cosXmlResult.accessUrl.replace("https://", ""))
        }

        override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException?,
                            serviceException: CosXmlServiceException?) {
            // Failure is only logged here: onResult is never called, so the caller gets no failure
            // signal.
            clientException?.printStackTrace() ?: serviceException!!.printStackTrace()
        }
    }
}
