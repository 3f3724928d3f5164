/*
 * Keeps home-screen readiness in Compose state: a flag tied to the push service, a flag that asks
 * for a permission prompt, and a step-counter suffix. init clears both flags, then in a coroutine
 * reads the push service, a system setting and fine-location permission, and picks a branch from
 * them. When location is denied it also turns off the map-location preference. It then uses
 * missingPermissionCount to build the step text and sends an app-ground broadcast once nothing is
 * missing.
 */
package app.order.state

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import app.common.SystemSettingUtils
import app.lottie.LottieComposeUtils
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore
import app.playback.MainApplication as BaseApplication
import push.PushService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomePermissionState(
    private val scope: CoroutineScope,
    private val context: Context
) {

    val gpsEnabled = mutableStateOf(false)

    val permissionGranted = mutableStateOf(false)

    val stepText = mutableStateOf("")

    private val pushService = (context.applicationContext as BaseApplication)
        .services[PushService::class.java.name] as PushService


    private val permissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * Counts up to three missing items: push service not enabled, system setting not open, and the
     * permission list not fully granted, which counts once however many entries are denied.
     */
    fun missingPermissionCount(): Int {
        var count = 0
        if (!pushService.isEnabled(context)) count++
        if (!SystemSettingUtils.isOpen(context)) count++

        val granted = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (!granted){
            count++
        }
        return count
    }

    // 初始化权限检测流程
    fun init(
        total: Int,
        onGranted: () -> Unit
    ) {

        gpsEnabled.value = false
        permissionGranted.value = false
            scope.launch {
                // This flag becomes true when the push service reports disabled, so the branches
                // below run only while the push service is enabled.
                gpsEnabled.value = !pushService.isEnabled(context)
                val bOpenSetting = SystemSettingUtils.isOpen(context)
                val granted = permissions.all {
                    ContextCompat.checkSelfPermission(
                        context,
                        it
                    ) == PackageManager.PERMISSION_GRANTED
                }
                if (!gpsEnabled.value) {
                    // A closed setting takes priority and raises permissionGranted; onGranted
                    // fires only when the setting is open but location is still denied.
                    if (!bOpenSetting) {
                        permissionGranted.value = true
                    } else if (!granted) {
                        onGranted()
                    }
                }
                // 如果没有定位权限，自动关闭“定位到地图”设置
                if (!granted) {
                    // The preference write runs in its own coroutine on the IO dispatcher and is
                    // not awaited, so the step text below may update before it finishes.
                    scope.launch(Dispatchers.IO) {
                        context.getDataStore().edit {
                            it[OrderPreferenceKeys.isOpenMapLocationKey] = false
                        }
                    }
                }
                // 计算缺少几个权限
                val missing = missingPermissionCount()
                // Example: total 3 with 2 items missing gives index 2 and the text " (2/3)".
                val index = (total - missing + 1)
                stepText.value = if (total == 0) "" else " ($index/$total)"

                // The broadcast is sent only when all three checks pass.
                if (missing == 0) {
                    scope.launch {
                        LottieComposeUtils.sendAppGroundBroadcast(
                            context,
                            enable = true
                        )
                    }
                }
            }
    }
}
