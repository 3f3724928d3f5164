package com.garreto.driver.appUpdater.ui

import android.os.Build
import androidx.compose.ui.platform.d0_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import appupdater.AppUpdaterRepository
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean
import coroutines.JobHandle
import app.updater2.UpdateNotifier
import snapshot.SnapshotValue

class AppUpdaterViewModel(val appUpdaterRepository: AppUpdaterRepository) : ViewModel() {
    
    var updateJob: JobHandle? = null
    var downloader: UpdateNotifier? = null

    val updateInfo = d0_2.D0(null) as SnapshotValue<UpdateAppBean?>

    val showDialog = d0_2.D0(false) as SnapshotValue<Boolean>

    val downloadProgress = d0_2.D0(0) as SnapshotValue<Int>

    val downloading = d0_2.D0(false) as SnapshotValue<Boolean>

    val needsInstallPermission = d0_2.D0(false) as SnapshotValue<Boolean>

    var installRequested = false

    fun checkInstallPermission(activity: FragmentActivity, bean: UpdateAppBean?) {
        // canRequestPackageInstalls exists from API 26; older versions go straight to the
        // installer.
        if (Build.VERSION.SDK_INT >= 26) {
            needsInstallPermission.value = !activity.packageManager.canRequestPackageInstalls()
            // When the grant is missing, only the flag is set and no install starts.
            if (!needsInstallPermission.value) {
                launchInstallIntent(activity, bean)
            }
        } else {
            launchInstallIntent(activity, bean)
        }
    }

    fun launchInstallIntent(activity: FragmentActivity, bean: UpdateAppBean?) {
        try {
            val uri = d0_2.Z(bean)
            val intent = d0_2.h0(activity, uri)
            // A null intent throws here and is handled by the catch below.
            val resInfoList = activity.packageManager.queryIntentActivities(intent!!, 0)
            // Only start the installer when some activity can handle the intent
            if (resInfoList.size > 0) {
                // Request code 99 identifies this installer launch in the activity result.
                activity.startActivityForResult(intent, 99)
            }
        } catch (e: Exception) {
            // Failures to start the installer are ignored
        }
    }

    // Removes the download notification
    public override fun onCleared() {
        downloader?.let {
            // Id 0 must match the id the download notification was posted with.
            it.notificationManager.cancel(0)
        }
    }
}
