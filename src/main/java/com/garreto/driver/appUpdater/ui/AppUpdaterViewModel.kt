/*
 * Keeps Compose state for an app-update dialog and hands a downloaded APK to the system installer.
 * checkInstallPermission is the entry point: on API 26 and above it records in
 * needsInstallPermission whether the app still lacks the right to request package installs, and
 * calls launchInstallIntent only when that right is held; below 26 it launches directly.
 * launchInstallIntent turns the bean into an APK URI and an install intent. Clearing the model
 * cancels notification 0 of the downloader, if one is set.
 */
package com.garreto.driver.appUpdater.ui

import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.updater.AppUpdaterRemoteDataSource
import app.updater2.apkFile
import app.updater2.installIntent
import appupdater.AppUpdaterRepository
import com.garreto.driver.main.Application
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean
import kotlinx.coroutines.Job
import app.updater2.UpdateNotifier
import network.NetworkModule

class AppUpdaterViewModel(val appUpdaterRepository: AppUpdaterRepository) : ViewModel() {
    /**
     * Builds the repository by hand over the login client's Retrofit instance, taken from
     * Application.mContext.
     */
    constructor() : this(AppUpdaterRepository(AppUpdaterRemoteDataSource(NetworkModule.provideLoginClient(Application.mContext).retrofit)))

    var updateJob: Job? = null
    var downloader: UpdateNotifier? = null

    val updateInfo = mutableStateOf(null) as MutableState<UpdateAppBean?>

    val showDialog = mutableStateOf(false) as MutableState<Boolean>

    val downloadProgress = mutableStateOf(0) as MutableState<Int>

    val downloading = mutableStateOf(false) as MutableState<Boolean>

    val needsInstallPermission = mutableStateOf(false) as MutableState<Boolean>

    var installRequested = false

    fun checkInstallPermission(activity: FragmentActivity, bean: UpdateAppBean?) {
        if (Build.VERSION.SDK_INT >= 26) {
            needsInstallPermission.value = !activity.packageManager.canRequestPackageInstalls()
            if (!needsInstallPermission.value) {
                launchInstallIntent(activity, bean)
            }
        } else {
            launchInstallIntent(activity, bean)
        }
    }

    fun launchInstallIntent(activity: FragmentActivity, bean: UpdateAppBean?) {
        try {
            // A null bean throws here; the catch below swallows it, so nothing starts.
            val uri = bean!!.apkFile()
            val intent = activity.installIntent(uri)
            val resInfoList = activity.packageManager.queryIntentActivities(intent!!, 0)
            // Only start the installer when some activity can handle the intent
            if (resInfoList.size > 0) {
                // The installer's result returns to the activity under request code 99.
                activity.startActivityForResult(intent, 99)
            }
        } catch (e: Exception) {
            // Failures to start the installer are ignored
        }
    }

    // Removes the download notification
    public override fun onCleared() {
        downloader?.let {
            it.notificationManager.cancel(0)
        }
    }
}
