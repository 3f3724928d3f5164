/*
 * Tracks whether scheduling's location and background permissions are granted, as Compose state,
 * and requests them through an ActivityResultRegistry. The grant flag is set at construction and
 * refreshed by updateBackgroundPermissionState, onStateCheck or checkLocationPermissions. The last
 * two also read a stored rejection flag on a background coroutine to choose between a rationale
 * and the settings switch, and fill locationName with readable permission names. The request and
 * settings calls only report through callbacks and leave these fields unchanged.
 */
package app.order.state

import android.Manifest
import android.content.Context
import com.garreto.driver.R
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import app.order.ui.getDataStore
import app.order.ui.OrderPreferenceKeys
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SchedulePermissionsState(val scope: CoroutineScope,
    val context: Context
){
    val showRationale = mutableStateOf(false)
    val isLocationSettingOn = mutableStateOf(false)
    val allPermissionsGranted = mutableStateOf(false)
    val locationName = mutableStateOf("")
    /**
     * Starts as the literal 定位 and is not changed anywhere in this class.
     */
    val locationLabel = mutableStateOf("定位")

    val locationPermissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
    // Permissions needed for background scheduling, depending on the API level
    val backgroundPermissions = when {
        // SDK_INT above S (31) means 32 and up, so API 31 falls into the next branch along with
        // API 29 and 30.
        Build.VERSION.SDK_INT > Build.VERSION_CODES.S -> listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> listOf(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        else -> listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
    fun openAppSettings(
        activityResultRegistry: ActivityResultRegistry,
        onResult: (ActivityResult) -> Unit
    ) {
        // Opens this app's details page in system settings, and the package: URI built from the
        // app's own package name selects the app.
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", context.packageName, null)
        // Registered under the key onForwardSchedule and launched at once, and whatever the
        // settings screen returns goes to onResult without touching any state here.
        activityResultRegistry.registerOnce(
            "onForwardSchedule",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onResult(result)
        }.launch(intent)
    }

    fun updateBackgroundPermissionState() {
        // True only if every permission for this API level is granted, so one denial makes it
        // false.
        allPermissionsGranted.value = backgroundPermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PERMISSION_GRANTED
        }
    }
    fun requestBackgroundPermissions(activityResultRegistry: ActivityResultRegistry,
                                     onResult: (Boolean, List<String>, List<String>) -> Unit) {
        // 使用传入的activityResultRegistry
        activityResultRegistry.registerOnce(
            "onRequestSchedule",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            val grantedList = results.filter { it.value }.keys.toList() // 已授予的权限
            val rejectedList = results.filter { !it.value }.keys.toList()
            // An empty result map gives allGranted true with both lists empty, since all() holds
            // on no elements.
            val allGranted = results.values.all { it }
            onResult(allGranted, grantedList,rejectedList)
        }.launch(backgroundPermissions.toTypedArray())
    }

    /**
     * Runs the same check as updateBackgroundPermissionState, so allPermissionsGranted is accurate
     * before any refresh is called.
     */
    init {
        allPermissionsGranted.value = backgroundPermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PERMISSION_GRANTED
        }
    }

    fun onStateCheck() {
        updateBackgroundPermissionState()
        // The grant flag is set synchronously before this coroutine starts, so the values below
        // are based on the fresh result.
        scope.launch(Dispatchers.Default) {
            val preferences = context.getDataStore().data.first()
            // A missing flag counts as false. Not granted with the flag set shows the settings
            // switch and no rationale, not granted with the flag unset shows the rationale, and
            // granted leaves both false.
            val getCookie = preferences[OrderPreferenceKeys.isSchedulePermissionRejectKey] ?: false
            isLocationSettingOn.value = getCookie && !allPermissionsGranted.value
            showRationale.value = !allPermissionsGranted.value && !getCookie
            // On API 30, for example, this yields the location and storage names joined by 、.
            locationName.value= getPermissionTip(context, backgroundPermissions)
        }
    }

    fun checkLocationPermissions() {
        // 检查位置权限是否已经被授予
        allPermissionsGranted.value = locationPermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PERMISSION_GRANTED
        }
        scope.launch(Dispatchers.Default) {
            val preferences = context.getDataStore().data.first()
            val getCookie = preferences[OrderPreferenceKeys.isSchedulePermissionRejectKey] ?: false
            isLocationSettingOn.value = getCookie && !allPermissionsGranted.value
            showRationale.value = !allPermissionsGranted.value && !getCookie
            // Gives just the location name, since this list holds one permission.
            locationName.value= getPermissionTip(context, locationPermissions)
        }
    }

}

/**
 * The names of the permissions, for the prompts: 存储 for storage, 录音权限 for audio, 定位 for the
 * location ones.
 */
internal fun getPermissionTip(context: Context, permissions: List<String>): String =
    permissions.map {
        // Every permission other than storage write and audio maps to the location name, and
        // distinct() drops repeats, so [fine, storage] gives location、storage in list order.
        if (it == Manifest.permission.WRITE_EXTERNAL_STORAGE) context.getString(R.string.module_common_storage)
        else if (it == Manifest.permission.RECORD_AUDIO) context.getString(R.string.module_common_audio_permission)
        else context.getString(R.string.module_common_location)
    }.distinct().joinToString("、")
