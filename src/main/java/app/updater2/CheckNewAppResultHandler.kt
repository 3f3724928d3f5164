/*
 * Turns an update-check result into view-model state. On success it marks whether the server's
 * version code is above the installed one and publishes the bean. It then picks a storage
 * directory for the apk and reports whether an apk already there has the expected MD5, computed by
 * computeMd5. Results that are not Success are ignored.
 */
package app.updater2

import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils
import com.garreto.driver.appUpdater.ui.AppUpdaterViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean
import app.playback.MainApplication
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CheckNewAppResultHandler(
    private val result: Result<BaseResponse<UpdateAppBean>>,
    private val app: MainApplication,
    private val appUpdaterViewModel: AppUpdaterViewModel,

    ) {
    suspend fun invokeSuspend() {
        if (result is Result.Success) {
            // The !! throws NullPointerException if a successful response carries no bean.
            val newApp = result.data.data!!
            val newVersionCode = newApp.version_code
            val currentApp = try {
                app.packageManager
                    .getPackageInfo(app.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
            // Missing package info counts as version 0, so any new version code of 1 or more is
            // reported as newer; for example, new 12 against installed 11 gives true.
            val currentVersionCode = if (currentApp != null) {
                currentApp.versionCode
            } else {
                0
            }
            newApp.newVersionAvailable = newVersionCode > currentVersionCode
            appUpdaterViewModel.updateInfo.value = newApp

            var path: String? = null
            // External storage is used when mounted or built in. A null external cache dir makes
            // the !! throw, the catch yields an empty path, and the public Downloads directory is
            // used instead. Otherwise the internal cache dir is used.
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                path = try {
                    app.externalCacheDir!!.absolutePath
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                if (TextUtils.isEmpty(path)) {
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                }
            } else {
                path = app.cacheDir.absolutePath
            }
            newApp.targetPath = path
            val downloading = appUpdaterViewModel.downloading
            val targetFile = newApp.apkFile()
            var md5 = ""
            var md5Matches = false
            if (!TextUtils.isEmpty(newApp.md5) && targetFile.exists()) {
                if (targetFile.exists()) {
                    try {
                        md5 = computeMd5(targetFile)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // computeMd5 returns upper-case hex, so the comparison ignores case. If hashing
                // threw, md5 stays empty and cannot equal the non-empty expected value.
                if (md5.equals(newApp.md5, ignoreCase = true)) {
                    md5Matches = true
                }
            }
            // False whenever the expected MD5 is empty or no file exists.
            downloading.value = md5Matches
        }
    }

    // Upper-case hex MD5 of the file's content.
    @Throws(NoSuchAlgorithmException::class, IOException::class)
    private fun computeMd5(file: File): String {
        FileInputStream(file).use { inputStream ->
            val buffer = inputStream.channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(buffer)
            val bytes = messageDigest.digest()
            val chars = CharArray(bytes.size shl 1)
            val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
            var index = 0
            for (element in bytes) {
                // The high nibble is shifted down and masked, so a negative byte such as -1 still
                // maps to index 15, 'F'; the byte 0xAB yields "AB".
                chars[index++] = hexDigits[element.toInt() ushr 4 and 0xF]
                chars[index++] = hexDigits[element.toInt() and 0xF]
            }
            return String(chars)
        }
    }
}
