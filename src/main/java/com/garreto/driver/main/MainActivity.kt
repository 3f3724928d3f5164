/*
 * Runs the main screen: it watches a stored login token and a stored map-location flag, shows a
 * login gate based on whether a token exists, and starts locating once both allow it. Two
 * coroutines in onCreate read the same token flow. One publishes the token to LoginState and
 * tokenPresent. The other combines it with the flag to start locating or, when fine-location
 * permission is already granted, sets the flag to true. Each location fix reaches the nested
 * LocationListener, which saves it and, only while a token is present, uploads it and calls
 * beingAccept.
 */
package com.garreto.driver.main

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.login.PreferenceKeys
import app.login.getLoginDataStore2
import app.lottie.LottieComposeUtils
import app.main.tasks.BaseActivity
import app.main.tasks.beingAccept
import app.main.tasks.saveLocation
import app.main.tasks.uploadLocation
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore
import app.screens.LoginGate
import app.playback.MainApplication as BaseApplication
import com.garreto.common.LoginState
import com.garreto.driver.main.ui.ConfigViewModel
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import map.LatLng2
import map.LocationCallback
import map.MapController
import map.MapLocation

class MainActivity : BaseActivity() {
    // The location tasks (app/main/tasks) take these view models from the activity.
    val configViewModel: Lazy<ConfigViewModel> = viewModels()
    val orderListViewModel: Lazy<OrderListViewModel> = viewModels()

    // Mended: was lateinit, which beingAccept read before any order number was stored.
    var token: String = ""

    // 是否已启动定位
    private val locationGranted = mutableStateOf<Boolean>(false)

    /**
     * True exactly when the latest stored token is non-empty; it drives LoginGate and decides
     * whether LocationListener uploads fixes.
     */
    private val tokenPresent = androidx.compose.runtime.mutableStateOf(false)

    /**
     * Assigned first thing in onCreate and read again in onDestroy, so onCreate must run before
     * either use.
     */
    lateinit var mapService: map.MapController // 地图服务对象
    private lateinit var locationListener: LocationListener
    private lateinit var receiver: BroadcastReceiver


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The service is looked up by the class's full name as key; a missing or differently typed
        // entry makes the cast throw, ending onCreate.
        mapService = (application as BaseApplication).services[MapController::class.java.name] as MapController
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)

        // Starts at (0, 0) and changes only when LocationListener writes a real fix into it.
        val locationState = androidx.compose.runtime.mutableStateOf(LatLng2(0.0, 0.0))
        locationListener = LocationListener(locationState, this)

        // Both child coroutines collect the token flow separately, and lifecycleScope cancels them
        // when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val tokens = getLoginDataStore2(applicationContext).data.map { pref -> pref[PreferenceKeys.TOKEN_KEY] ?: "" }
            launch {
                tokens.collectLatest {
                    var str = "token: $it"
                    str += " fontScale:" + resources.configuration.fontScale
                    str += "width:" + resources.displayMetrics.xdpi
                    LoginState.token.value = it
                    // An empty string, which also stands in for a missing key, counts as logged
                    // out.
                    tokenPresent.value = it.isNotEmpty()
                }
            }
            launch {
                getDataStore(applicationContext).data.map { pref ->
                    pref[OrderPreferenceKeys.isOpenMapLocationKey] ?: false
                }.combine(tokens) { flag, token ->
                    flag && token.isNotEmpty()
                }.collectLatest {
                    // Locating starts only when a token is present and the stored map-location
                    // flag is true, whichever of the two comes last (a login after the flag).
                    // locationGranted stops repeated true emissions from starting it again.
                    if (it) {
                        if (locationGranted.value == false) {
                            // stopTracking is called with the listener right before startLocating,
                            // so every start is preceded by it.
                            mapService.stopTracking(applicationContext, locationListener)
                            mapService.startLocating()
                            locationGranted.value = true
                        }
                    } else {
                        // Resetting here lets a later true emission start locating again.
                        locationGranted.value = false
                        // 已有定位权限时，默认开启地图定位
                        if (ContextCompat.checkSelfPermission(
                                this@MainActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            // For example, with a token present, the flag false and permission
                            // granted, this write makes the combined flow emit true, and the
                            // branch above starts locating.
                            lifecycleScope.launch {
                                getDataStore(applicationContext).edit { prefs ->
                                    prefs[OrderPreferenceKeys.isOpenMapLocationKey] = true
                                }
                            }
                        }
                    }
                }
            }
        }


        setContent {

            LoginGate(tokenPresent)
        }
        // Any holder of a LocalBroadcastManager in this app can close the activity by sending this
        // action; other actions are ignored.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "BROADCAST_FINISH_MAIN" -> finish()
                }
            }
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter().apply {
            addAction("BROADCAST_FINISH_MAIN")
        })
        (application as BaseApplication).foregroundCallback = object : BaseApplication.ForegroundCallback {

            // Reads isListeningKey once, treating missing data or a missing key as false, and
            // sends it as the floating flag with the two other flags false.
            override fun onBackground() {
                // 应用放入后台，发送广播
                lifecycleScope.launch {
                    val canFloating = getDataStore(applicationContext).data.firstOrNull()?.get(OrderPreferenceKeys.isListeningKey)?:false
                    LottieComposeUtils.sendAppGroundBroadcast(
                        this@MainActivity,
                        canFloating,
                        false,
                        false
                    )
                }
            }
        }

    }

    /**
     * Undoes what onCreate set up: the listener is removed from the map service and the receiver
     * is unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapService.removeLocationListener(locationListener)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Unlike onBackground, this reads isShowListeningKey, with false when the key is
            // missing.
            val canFloating = getDataStore(applicationContext).data.first()[OrderPreferenceKeys.isShowListeningKey]?:false
            app.lottie.LottieComposeUtils.sendAppGroundBroadcast(
                application,
                canFloating,
                false,
                false
            )
        }
    }

    /**
     * Holds the activity strongly to reach its scope and tokenPresent, so it should not outlive
     * the activity beyond onDestroy.
     */
    private class LocationListener(
        locationState: MutableState<LatLng2>,
        val activity: MainActivity
    ) : LocationCallback {
        val locationState : MutableState<LatLng2> = locationState
        /**
         * Every fix updates locationState and is saved on the IO dispatcher. Upload and
         * beingAccept run as two separate coroutines only while tokenPresent is true, with no
         * order between them.
         */
        override fun onLocation(location: MapLocation) {
            locationState.value = LatLng2(location.latitude,location.longitude)
            val name = location.poiName
            activity.lifecycleScope.launch(Dispatchers.IO) {
                saveLocation(activity,name,location)
            }
            if (activity.tokenPresent.value) {
                activity.lifecycleScope.launch {
                    uploadLocation(activity, locationState)
                }
                activity.lifecycleScope.launch {
                    beingAccept(activity)
                }
            }
        }
    }
}
