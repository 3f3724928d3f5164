/*
 * Builds the app's service objects when the Application is constructed, then in onCreate saves
 * itself as a static context, connects the WeChat API and a broadcast receiver, prepares the crash
 * and audio services, and publishes each service in the inherited services map. initSdks is a
 * separate step that starts push and statistics and then requests the push id. onTerminate closes
 * the statistics service. Reading Application.mContext before onCreate has assigned it throws.
 */
package com.garreto.driver.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.cloud.CloudStorage
import app.cloud.CosStorage
import app.location.AMapNaviEngine
import app.playback.MainApplication as BaseApplication
import app.playback.MessageBridge
import app.playback.SimpleAudioService
import com.garreto.common.CrashService
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.MainScope
import map.MapController
import push.PushService
import statistic.OrderRepository
import statistic.StatisticService
import wechat.WxManager
import wechat.WxReceiver

class Application : BaseApplication() {
    /**
     * The fields are typed by interface or base class, so the concrete implementations chosen in
     * init can be swapped without touching the code that uses these fields.
     */
    lateinit var pushService: PushService
    lateinit var mapService: MapController
    lateinit var statisticService: StatisticService
    lateinit var cosService: CloudStorage
    lateinit var crashService: MessageBridge
    lateinit var simpleAudioService: SimpleAudioService

    init {
        // The services exist before onCreate registers and uses them.
        pushService = PushService()
        mapService = AMapNaviEngine()
        statisticService = StatisticService()
        cosService = CosStorage()
        crashService = CrashService()
        simpleAudioService = SimpleAudioService()
    }

    companion object {
        /**
         * mContext holds the Application itself, which lives as long as the process, so keeping it
         * in a static field does not leak an Activity.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var mContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        when (AppMode.DRIVER) {
            AppMode.DRIVER -> {
                // The receiver is built around the manager and also stored on it, so each can
                // reach the other.
                val wxmanager = WxManager.instance.value
                val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
                wxmanager.api = api
                api?.registerApp("YOUR_WECHAT_APP_ID")
                val receiver = WxReceiver(wxmanager)
                wxmanager.receiver = receiver
                registerReceiver(
                    receiver,
                    IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
                )
                // The crash service is prepared before the device model is reported to
                // CrashReport.
                crashService.release(this)
                CrashReport.setDeviceModel(this, Build.BRAND + " " + Build.MODEL)
                // The audio service is given a main-thread scope and this context before it is
                // published.
                simpleAudioService.scope = MainScope()
                simpleAudioService.context = this
                // Each service is keyed by an abstract type's name, not its implementation's. For
                // example, the AMapNaviEngine is stored under MapController's name, so lookups
                // must use that name.
                services[PushService::class.java.name] = pushService
                services[StatisticService::class.java.name] = statisticService
                services[MapController::class.java.name] = mapService
                services[CloudStorage::class.java.name] = cosService
                // Mended: kept under CrashService's name, the one that every lookup uses.
                services[CrashService::class.java.name] = crashService
                services[SimpleAudioService::class.java.name] = simpleAudioService
            }
        }
    }

    fun initSdks() {
        // The push SDK is initialised before getPushId is called.
        pushService.init()
        statisticService.preInit()
        statisticService.init(this, OrderRepository())
        // Query the push id once the push SDK is initialised.
        pushService.getPushId()
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android calls onTerminate only in emulated processes, so on real devices this exit may
        // never run.
        statisticService.exit(this)
    }

}
