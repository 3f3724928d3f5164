/*
 * Drives AMap route planning, guidance and GPS tracking behind MapController. checkPermissions
 * must run first: it gets the AMapNavi instance and attaches a NaviEventListener that passes route
 * results and spoken text to the given LottieComposeUtils. calcRoute plans with strategyCode,
 * getNaviPathMap converts the planned paths, onNaviPath picks one by ID and startNavigation starts
 * guidance. clear() or release() destroys the instance, and calcRoute rebuilds it with the kept
 * listener. A 1-second tracking client (startTracking, removeLocationListener, onDestroy) and a
 * 10-second guide client (stopTracking, startLocating, release) are kept apart. naviRunning and
 * voiceEnabled together decide when speech starts.
 */
package app.location

import android.content.Context

import app.lottie.LottieComposeUtils

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.NaviSetting
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DistanceSearch

import map.CalcRouteResult
import map.DistanceResult2
import map.DrivingStrategy
import map.LatLng2
import map.LocationCallback
import map.MapController
import map.MapNaviPath
import map.PrivacyMessage

/**
 * 高德导航引擎。
 *
 * 使用 AMapNavi 引擎进行路径规划与导航，
 * 通过 NaviEventListener 将导航事件转发到内部控制转发器。
 *
 * @property navi          AMapNavi 引擎实例
 * @property locationClient GPS 位置客户端（追踪模式）
 * @property naviListener  导航事件监听器
 * @property strategyCode  路径规划策略码（默认 10）
 */
class AMapNaviEngine : MapController {

    /** AMapNavi 引擎实例。 */
    private var navi: AMapNavi? = null

    /** GPS 位置客户端（追踪模式用）。 */
    private var locationClient: AMapLocationClient? = null

    /** 导航事件监听器。 */
    private var naviListener: NaviEventListener? = null

    /** GPS 位置回调监听器映射。 */
    private val locationListeners = hashMapOf<LocationCallback, AMapLocationListener>()

    /** GPS 位置回调监听器映射（导览模式）。 */
    private val guideLocationListeners = hashMapOf<LocationCallback, AMapLocationListener>()

    /** 导览模式 GPS 位置客户端。 */
    private var guideLocationClient: AMapLocationClient? = null

    /** 是否正在导航中。 */
    private var naviRunning: Boolean = false

    /** 导航播报是否开启。 */
    private var voiceEnabled = true

    /** 路径规划策略码（10 默认、12 躲避拥堵、13 不走高速、14 避免收费、19 高速优先）。 */
    private var strategyCode: Int = 10

    /**
     * 初始化 AMapNavi 引擎实例和事件监听器。
     *
     * @param innerControl 内部控制转发器
     * @return 是否初始化成功
     */
    override fun checkPermissions(
        applicationContext: Context,
        innerControl: LottieComposeUtils
    ): Boolean {
        // Any exception thrown while getting the instance or registering the listener is printed
        // and reported as false. If getInstance returns null, navi stays null, but the listener is
        // still built and the method returns true.
        return try {
            // calcRoute applies these same two settings when it recreates the instance, so a
            // change here must be made there too.
            navi = AMapNavi.getInstance(applicationContext)?.apply {
                setMultipleRouteNaviMode(true)
                setUseInnerVoice(true, true)
            }
            // The listener is kept in naviListener so that clear() can detach it and calcRoute can
            // attach it to a rebuilt instance.
            naviListener = NaviEventListener(innerControl, this)
            navi?.addAMapNaviListener(naviListener)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** 更新导航 SDK 的隐私政策展示与同意状态。 */
    override fun updatePrivacy(context: Context, privacyMessage: PrivacyMessage) {
        // Both calls are static NaviSetting methods, so they need no AMapNavi instance and can run
        // before checkPermissions.
        NaviSetting.updatePrivacyShow(context, privacyMessage.isContains, privacyMessage.isShow)
        NaviSetting.updatePrivacyAgree(context, privacyMessage.isAgree)
    }

    /** 启动实时追踪模式的 GPS 定位。 */
    override fun startTracking(applicationContext: Context, locationCallback: LocationCallback) {
        // A new client is made on every call. The listener is stored under its callback so
        // removeLocationListener can find and unregister it later.
        locationClient = AMapLocationClient(applicationContext)
        val listener = LocationForwarder(locationCallback)
        locationListeners[locationCallback] = listener
        locationClient?.setLocationListener(listener)
        locationClient?.setLocationOption(AMapLocationClientOption().apply {
            setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport)
            // Updates come every 1,000 ms, ten times as often as the guide client set up in
            // stopTracking.
            setInterval(1_000L)
        })
        locationClient?.startLocation()
    }

    /** 启动导览模式的低频 GPS 追踪。 */
    override fun startLocating() {
        // This starts only the client built by stopTracking. Before stopTracking has run,
        // guideLocationClient is null and the call does nothing.
        guideLocationClient?.startLocation()
    }

    /** 停止实时追踪，释放 GPS 客户端和监听器。 */
    override fun removeLocationListener(locationCallback: LocationCallback?) {
        // Location stops even when the callback is null. The listener is unregistered only for a
        // non-null callback that has an entry, and the client is destroyed and cleared in every
        // case.
        locationClient?.stopLocation()
        if (locationCallback != null) {
            locationListeners[locationCallback]
                ?.let { listener ->
                    locationClient?.unRegisterLocationListener(listener)
                    locationListeners.remove(locationCallback)
                }
        }
        locationClient?.onDestroy()
        locationClient = null
    }

    /**
     * 启动导览模式的位置追踪。
     *
     * 仅在导览客户端尚未创建时创建，定位间隔为 10 秒。
     *
     * @param applicationContext Android 应用上下文
     * @param locationCallback 位置更新回调
     */
    override fun stopTracking(applicationContext: Context, locationCallback: LocationCallback) {
        // The null check makes later calls do nothing, so a second callback is never registered.
        // This method does not start the client; startLocating does.
        if (guideLocationClient == null) {
            guideLocationClient = AMapLocationClient(applicationContext)
            DistrictLocationListener(this, locationCallback).let { listener ->
                guideLocationListeners[locationCallback] = listener
                guideLocationClient?.setLocationListener(listener)
            }
            guideLocationClient?.setLocationOption(AMapLocationClientOption().apply {
                setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport)
                setInterval(10_000L)
            })
        }
    }

    /**
     * 计算两点之间的距离和预计时间。
     *
     * @param applicationContext Android 应用上下文
     * @param from 起点坐标
     * @param to 终点坐标
     * @return 距离和时间结果，查询失败时均为 0
     */
    override fun calcDistance(
        applicationContext: Context,
        from: LatLng2,
        to: LatLng2
    ): DistanceResult2 {
        // The query is synchronous and has a single origin, so the calling thread waits until the
        // SDK returns.
        val distanceSearch = DistanceSearch(applicationContext)
        val startLatLonPoint = LatLonPoint(from.latitude, from.longitude)
        val list = ArrayList<LatLonPoint>().apply { add(startLatLonPoint) }
        val destinationLatLonPoint = LatLonPoint(to.latitude, to.longitude)
        val query = DistanceSearch.DistanceQuery().apply {
            origins = list
            destination = destinationLatLonPoint
            type = 1
            // The mode reuses strategyCode, so the distance follows the same strategy that
            // calcRoute uses.
            mode = strategyCode
        }
        // Any exception becomes null, and the lines below turn a null result into zeros.
        val distanceResult = try {
            distanceSearch.calculateRouteDistance(query)
        } catch (_: Exception) {
            null
        }

        var distance = 0.0f
        var duration = 0.0f
        // Only the first result is read, which matches the single origin. A failed query therefore
        // yields DistanceResult2(distance = 0.0f, duration = 0.0f).
        distanceResult?.distanceResults?.get(0)?.let { distance = it.distance }
        distanceResult?.distanceResults?.get(0)?.duration?.let { duration = it }
        return DistanceResult2(distance = distance, duration = duration)
    }

    override fun onPause() {
        // Speech stops before navigation pauses. onResume resumes only the navigation and does not
        // restart speech.
        navi?.let {
            it.stopSpeak()
            it.pauseNavi()
        }
    }

    override fun onResume() {
        navi?.resumeNavi()
    }

    override fun onDestroy() {
        // Only the tracking client is released here. The guide client and the navi instance stay
        // alive until release() or clear().
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
    }

    /** 开始导航；播报开启时先恢复播报。 */
    override fun startNavigation() {
        // naviRunning is set first so that a later setTrafficEnabled(true) knows to restart
        // speech. With voice off, navigation starts silent.
        naviRunning = true
        if (voiceEnabled) {
            navi?.startSpeak()
        }
        navi?.startNavi(1)
    }

    override fun getRouteStrategy(): DrivingStrategy {
        // This is the inverse of setRouteStrategy, and any code it does not know falls back to the
        // default. For example, 12 gives AVOID_CONGESTION and 11 gives DEFAULT.
        return when (strategyCode) {
            10 -> DrivingStrategy.DRIVING_MULTIPLE_ROUTES_DEFAULT
            19 -> DrivingStrategy.DRIVING_MULTIPLE_ROUTES_PRIORITY_HIGHSPEED
            13 -> DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHSPEED
            14 -> DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_COST
            12 -> DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_CONGESTION
            else -> DrivingStrategy.DRIVING_MULTIPLE_ROUTES_DEFAULT
        }
    }

    override fun setRouteStrategy(pathPlanningStrategy: DrivingStrategy) {
        // This when has no else branch, so it covers every DrivingStrategy constant. A new
        // constant will not compile until it is given a code here and in getRouteStrategy.
        strategyCode = when (pathPlanningStrategy) {
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_DEFAULT -> 10
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_PRIORITY_HIGHSPEED -> 19
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHSPEED -> 13
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_COST -> 14
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_CONGESTION -> 12
        }
    }

    override fun calcRoute(
        applicationContext: Context,
        from: LatLng2,
        to: LatLng2,
        middlePoints: List<LatLng2>?
    ) {
        // endLocList holds only the start point and list holds only the destination. middlePoints
        // become the waypoint list, or null when none are given.
        val startNaviLatLng = NaviLatLng(from.latitude, from.longitude)
        val endLocList = ArrayList<NaviLatLng>().apply { add(startNaviLatLng) }
        val strategyPoint = middlePoints?.map {
            NaviLatLng(it.latitude, it.longitude)
        }

        val destinationNaviLatLng = NaviLatLng(to.latitude, to.longitude)
        val list = ArrayList<NaviLatLng>().apply { add(destinationNaviLatLng) }
        // Once clear() has destroyed the instance (the strategies shown during a trip), the next
        // route is planned on a new one from the given context, which the same listener hears.
        if (navi == null) naviListener?.let { listener ->
            navi = AMapNavi.getInstance(applicationContext)?.apply {
                setMultipleRouteNaviMode(true)
                setUseInnerVoice(true, true)
                addAMapNaviListener(listener)
            }
        }
        // No result is returned here. Success reaches the listener's onCalculateRouteSuccess and
        // failure its onCalculateRouteFailure. If checkPermissions never ran, naviListener is
        // null, no instance is rebuilt and nothing is planned.
        navi?.calculateDriveRoute(endLocList, list, strategyPoint, strategyCode)
    }

    override fun getNaviPathMap(): HashMap<Int, MapNaviPath> {
        val current = hashMapOf<Int, MapNaviPath>()
        // An empty map is returned when there is no instance or the SDK gives no paths.
        val paths = navi?.naviPaths
        if (paths == null) {
            return current
        }
        // map is used only for its side effect of filling current, and its returned list is
        // discarded. A null lightList becomes an empty point list.
        paths.map { entry ->
            val path = entry.value
            val list = arrayListOf<LatLng2>()
            path.lightList?.forEach { list.add(LatLng2(it.latitude, it.longitude)) }
            // The key and routeId are the same value, so onNaviPath can select any path taken from
            // this map.
            current[entry.key] = MapNaviPath(
                routeId = entry.key,
                allLength = path.allLength,
                allTime = path.allTime,
                labels = path.labels,
                lightList = list,
                tollCost = path.tollCost,
            )
            entry
        }
        return current
    }

    /** 释放导览模式监听器、全部 GPS 客户端和 AMapNavi 实例。 */
    override fun release(locationCallback: LocationCallback) {
        // Only the guide listener for this callback is unregistered; entries in locationListeners
        // stay as they are. naviListener is kept, so a later calcRoute rebuilds the instance.
        guideLocationListeners[locationCallback]?.let { listener ->
            guideLocationClient?.unRegisterLocationListener(listener)
            guideLocationListeners.remove(locationCallback)
        }
        locationClient?.onDestroy()
        guideLocationClient?.onDestroy()
        // The static destroy runs even when navi is already null.
        AMapNavi.destroy()
        navi = null
        locationClient = null
        guideLocationClient = null
    }

    /** 清理所有资源：停止播报和导航，销毁 AMapNavi 实例和监听器。 */
    override fun clear() {
        // The strategy resets to 10, so the next route and getRouteStrategy use DEFAULT. The
        // listener is detached, but naviListener is kept for calcRoute to reattach.
        strategyCode = 10
        navi?.let {
            it.stopSpeak()
            it.stopNavi()
            it.removeAMapNaviListener(naviListener)
        }
        AMapNavi.destroy()
        navi = null
    }

    /** 记录导航播报开关；关闭时停止当前播报，导航中开启时恢复播报。 */
    override fun setTrafficEnabled(enabled: Boolean) {
        // The flag is stored first so that startNavigation honours it. Turning speech off stops it
        // now. Turning it on while naviRunning restarts it. Turning it on before navigation only
        // records the choice.
        voiceEnabled = enabled
        if (enabled) {
            if (naviRunning) {
                navi?.startSpeak()
            }
        } else {
            navi?.stopSpeak()
        }
    }

    /** 停止导航，终止播报和导航。 */
    override fun stopNavigation() {
        // Clearing naviRunning keeps setTrafficEnabled(true) from restarting speech until the next
        // startNavigation.
        naviRunning = false
        navi?.stopSpeak()
        navi?.stopNavi()
    }

    /** 按 routeId 选择指定路线。 */
    override fun onNaviPath(mapNaviPath: MapNaviPath) {
        // routeId is the key that getNaviPathMap assigned to this path.
        navi?.selectRouteId(mapNaviPath.routeId)
    }

    /**
     * 导航事件监听器，实现 AMapNaviListener 接口。
     *
     * 将路径规划结果和播报文本转发给内部控制转发器，其余回调为空实现。
     */
    class NaviEventListener(
        private val listener: LottieComposeUtils,
        private val engine: AMapNaviEngine
    ) : AMapNaviListener {

        /** 路径规划失败回调（简单错误码）。 */
        override fun onCalculateRouteFailure(i: Int) {
            // no-op
        }

        /** 路径规划失败回调（带路线结果详情），通知内部控制转发器。 */
        override fun onCalculateRouteFailure(aMapCalcRouteResult: AMapCalcRouteResult) {
            // Failures go to onDisplayChanged and successes to onPanelChanged, so a receiver tells
            // them apart by the method called as well as by errorCode.
            listener.onDisplayChanged(
                CalcRouteResult(
                    errorCode = aMapCalcRouteResult.errorCode,
                    routeId = aMapCalcRouteResult.routeid,
                    calcRouteType = aMapCalcRouteResult.calcRouteType,
                    errorDetail = aMapCalcRouteResult.errorDetail,
                    errorDescription = aMapCalcRouteResult.errorDescription,
                )
            )
        }

        /** 路径规划成功回调（仅路线 ID），空实现。 */
        override fun onCalculateRouteSuccess(ints: IntArray?) {}

        /** 导航信息更新回调，空实现。 */
        override fun onNaviInfoUpdate(naviInfo: NaviInfo) {}

        /** 隐藏模式路口图，空实现。 */
        override fun hideModeCross() {}

        /** 导航开始回调，空实现。 */
        override fun onStartNavi(i: Int) {}

        /** 显示模式路口图，空实现。 */
        override fun showModeCross(aMapModelCross: AMapModelCross) {}

        /** 模拟导航结束回调，空实现。 */
        override fun onEndEmulatorNavi() {}

        /** 隐藏路口放大图，空实现。 */
        override fun hideCross() {}

        /** 显示路口放大图，空实现。 */
        override fun showCross(aMapNaviCross: AMapNaviCross) {}

        /** 到达目的地回调，空实现。 */
        override fun onArriveDestination() {}

        /** 显示车道信息，空实现。 */
        override fun showLaneInfo(info: AMapLaneInfo) {}

        /** 隐藏车道信息，空实现。 */
        override fun hideLaneInfo() {}

        /** 已到达途径点回调，空实现。 */
        override fun onArrivedWayPoint(i: Int) {}

        /** 播放提示音，空实现。 */
        override fun onPlayRing(i: Int) {}

        /** 偏离路线，自动重新计算路线，空实现。 */
        override fun onReCalculateRouteForYaw() {}

        /** 拥堵，自动重新计算路线，空实现。 */
        override fun onReCalculateRouteForTrafficJam() {}

        /** 导航定位信息提示，空实现。 */
        override fun onLocationChange(aMapNaviLocation: AMapNaviLocation) {}

        /** 实时更新整体路况信息，空实现。 */
        override fun onTrafficStatusUpdate() {}

        /** 服务区信息显示，空实现。 */
        override fun onServiceAreaUpdate(aMapServiceAreaInfos: Array<AMapServiceAreaInfo>) {}

        /** 平行路切换通知，空实现。 */
        override fun notifyParallelRoad(i: Int) {}

        /** GPS 开关状态回调，空实现。 */
        override fun onGpsOpenStatus(b: Boolean) {}

        /** 导航引擎初始化失败，空实现。 */
        override fun onInitNaviFailure() {}

        /** 路线通知回调，空实现。 */
        override fun onNaviRouteNotify(aMapNaviRouteNotifyData: AMapNaviRouteNotifyData) {}

        /** GPS 信号微弱回调，空实现。 */
        override fun onGpsSignalWeak(b: Boolean) {}

        /** 交通设施信息更新回调，空实现。 */
        override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfo: AMapNaviTrafficFacilityInfo) {}

        /** 显示车道信息（多车道），空实现。 */
        override fun showLaneInfo(
            laneInfoArray: Array<out AMapLaneInfo>?,
            selectedLaneArray: ByteArray?,
            lanes: ByteArray?
        ) {
        }

        /** 导航引擎初始化成功，空实现。 */
        override fun onInitNaviSuccess() {}

        /** 更新摄像头信息，空实现。 */
        override fun updateCameraInfo(aMapNaviCameraInfo: Array<AMapNaviCameraInfo>) {}

        /** 巡航模式拥堵信息更新，空实现。 */
        override fun updateAimlessModeCongestionInfo(aimLessCongestionInfo: AimLessModeCongestionInfo) {}

        /** 交通设施信息更新回调（批量），空实现。 */
        override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfoArray: Array<AMapNaviTrafficFacilityInfo>) {}

        /** 路径规划成功回调，结果为空时转发 null。 */
        override fun onCalculateRouteSuccess(AMapNaviPath: AMapCalcRouteResult?) {
            // A null SDK result is forwarded as null rather than skipped, so the receiver must
            // accept null.
            listener.onPanelChanged(
                AMapNaviPath?.let {
                    CalcRouteResult(
                        errorCode = it.errorCode,
                        routeId = it.routeid,
                        calcRouteType = it.calcRouteType,
                        errorDetail = it.errorDetail,
                        errorDescription = it.errorDescription,
                    )
                }
            )
        }

        /** 更新巡航模式统计信息，空实现。 */
        override fun updateAimlessModeStatistics(aimLessModeStat: AimLessModeStat) {}

        /** 区间测速摄像头信息更新，空实现。 */
        override fun updateIntervalCameraInfo(
            aMapNaviCameraInfo: AMapNaviCameraInfo,
            aMapNaviCameraInfo1: AMapNaviCameraInfo,
            i: Int
        ) {
        }

        /** 获取导航播报文本（仅文本），空实现。 */
        override fun onGetNavigationText(s: String?) {}

        /** 获取导航播报文本，转发到内部控制转发器。 */
        override fun onGetNavigationText(i: Int, s: String?) {
            // Only this overload forwards text. The int argument is dropped and a null string is
            // passed on unchanged.
            listener.onTextUpdated(s)
        }
    }
}
