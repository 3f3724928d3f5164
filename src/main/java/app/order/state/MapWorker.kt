package app.order.state

import android.content.Context
import android.view.MotionEvent
import app.location.NaviState
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.compose.runtime.mutableStateOf
import map.DrivingStrategy
import map.DistanceResult2
import androidx.compose.runtime.MutableState
import android.util.Log
import com.garreto.localdatabase.order.model.PlanPoint
import java.util.Date
import map.LatLng2
import map.MapController
import map.MapLocation
import map.MapNaviPath
import map.MapOnTouchListener
import com.amap.api.navi.model.NaviInfo

class MapWorker(val scope: CoroutineScope) : MapOnTouchListener {
    var pending = false
    var countDownJob: Job? = null
    /**
     * Must be assigned before onNaviSetting, onPathSelected, onTouch or setShowNaviStrategy run,
     * or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var scheduleStatusFlow: StateFlow<MarkedScheduleStatus>
    internal val mutableMapStatus = MutableStateFlow(NaviState.INIT_CALCULATING)
    var naviCallback: MapController? = null
    val mapStatus = mutableMapStatus
    var naviPathCalculator: OrderRouteCalculator? = null
    val startPoint = mutableStateOf(MapLocation(0.0, 0.0))
    val endPoint = mutableStateOf<DistanceResult2?>(null)

    var selectedRoute = mutableStateOf<Date?>(null)
    val selectedPath = mutableStateOf<MapNaviPath?>(null)
    val routeStrategy = mutableStateOf(DrivingStrategy.DRIVING_MULTIPLE_ROUTES_DEFAULT)
    val routeResult = mutableStateOf<Array<MapNaviPath>?>(null)

    var tracker: LocationListener? = null

    /**
     * -1 means no countdown has started yet, so onTouch ignores touches until the first start.
     */
    private val countDown: MutableStateFlow<Int> = MutableStateFlow(-1)
    val countDownFlow = countDown.asStateFlow()

    val showNaviStrategy = mutableStateOf(false)
    private val naviStrategyHinting = mutableStateOf(false)

    /**
     * While in any of these states the countdown holds its value instead of ticking.
     */
    fun isCalculating(mapStatus: NaviState): Boolean {
        return mapStatus in listOf(NaviState.CALCULATING, NaviState.STRATEGY_CALCULATING, NaviState.INIT_CALCULATING)
    }
    /**
     * With no naviCallback the distance is 0, so this returns false; the 10000 threshold is
     * inclusive.
     */
    suspend fun isTooFar(context: Context, end: LatLng2): Boolean {
        val distance = naviCallback?.calcDistance(context, startPoint.value.toLatLng(), end)?.distance ?: 0f
        log("distance:$distance start:${startPoint.value.toLatLng()} end:$end")
        if (distance >= 10000f) {
            return true
        }
        return false
    }

    fun onPathSelected(mapNaviPath: MapNaviPath) {
        log("onPathSelected:$mapNaviPath")
        selectedPath.value = mapNaviPath
        naviCallback?.onNaviPath(mapNaviPath)
        startCountDown()
    }

    fun setShowNaviStrategy(value: Boolean, reCalculate: Boolean = false) {
        // True only when visibility actually flips; the hint flag is then raised for 800 ms.
        val save = showNaviStrategy.value != value
        if (save) {
            naviStrategyHinting.value = true
            scope.launch {
                delay(800L)
                naviStrategyHinting.value = false
            }
        }
        // Before the trip starts, hiding leaves the map status unchanged and only showing sets
        // CALCULATED.
        if (scheduleStatusFlow.value.scheduleStatus !in arrayOf(
                ScheduleStatus.NOT_STARTED, ScheduleStatus.ARRIVE_START_POINT
            )
        ) {
            scope.launch {
                if (value) {
                    // A changed panel with reCalculate resets navigation, shows NAVI for one
                    // second, then clears and returns to CALCULATED.
                    if (reCalculate && save) {
                        naviCallback?.stopNavigation()
                        launch {
                            mutableMapStatus.value = NaviState.NAVI
                            delay(1000)
                            naviCallback?.clear()
                            mutableMapStatus.value = NaviState.CALCULATED
                        }
                    } else {
                        naviCallback?.clear()
                        mutableMapStatus.value = NaviState.CALCULATED
                    }
                } else {
                    naviCallback?.startLocating()
                    mutableMapStatus.value = NaviState.NAVI
                }
            }
        } else if (value) {
            scope.launch { mutableMapStatus.value = NaviState.CALCULATED }
        }
        showNaviStrategy.value = value
    }

    /**
     * Restarting cancels the previous job, so only one countdown runs; e.g. 5 ticks of one second
     * hide the strategy panel at 0.
     */
    fun startCountDown() {
        if (scheduleStatusFlow.value.scheduleStatus != ScheduleStatus.NOT_STARTED) {
            countDownJob?.cancel()
            countDownJob = scope.launch {
                countDown.value = 5
                if (countDown.value > 0) {
                    delay(1000)
                } else {
                    setShowNaviStrategy(false)
                    return@launch
                }
                while (true) {
                    if (!isCalculating(mapStatus.value)) {
                        countDown.value = countDown.value - 1
                    }
                    if (countDown.value > 0) {
                        delay(1000)
                    } else {
                        setShowNaviStrategy(false)
                        break
                    }
                }
            }
        }
    }

    override fun onTouch(motionEvent: MotionEvent) {
        // A touch only restarts a countdown that is still running.
        if (countDown.value > 0) {
            startCountDown()
        }
    }


    fun launchMapWork() {
        scope.launch { onNaviBackClick() }
    }
    fun onShowingCalculate(enterOrder: OrderBean, routePoint: RoutePoint) {
        scope.launch {
            // Set first so a running countdown pauses while the route is planned.
            mutableMapStatus.value = NaviState.STRATEGY_CALCULATING
            naviPathCalculator?.routeMode?.value=routePoint
            lastRoute = {
            naviPathCalculator?.planSingleOrderRoute(
                naviPathCalculator!!.departPoint(enterOrder),
                naviPathCalculator!!.arrivePoint(enterOrder)
            )
            }
            lastRoute?.invoke()
        }
    }
    /** The current location fix (the location listener keeps it), under the name the view model uses. */
    val currentLocation: MutableState<MapLocation> get() = startPoint
    val mapFinished = mutableStateOf(false)
    var mapController: MapController?
        get() = naviCallback
        set(value) { naviCallback = value }
    var routeCalculator: OrderRouteCalculator?
        get() = naviPathCalculator
        set(value) { naviPathCalculator = value }

    /**
     * A route arrived while one was being calculated (the route listener's callback): after the
     * start the routes are shown with their strategies (SelectPathAction).
     */
    fun refreshRoute() {
        SelectPathAction(this)()
    }

    /** SelectPathAction's last step: the selected route goes to the map, the strategy panel's countdown starts. */
    fun updateRouteDisplay() {
        selectedPath.value?.let { naviCallback?.onNaviPath(it) }
        startCountDown()
    }

    /**
     * The first route of the screen: through the schedule's points when it holds several orders,
     * else from the order's pick-up to its drop-off as its status asks.
     */
    fun launchMapWork(singleOrder: Boolean, order: OrderBean, status: ScheduleStatus, points: List<PlanPoint>) {
        selectedRoute.value = Date()
        mutableMapStatus.value = NaviState.INIT_CALCULATING
        val calculator = naviPathCalculator ?: return
        lastRoute = { launchMapWork(singleOrder, order, status, points) }
        if (singleOrder || points.isEmpty()) {
            calculator.planSingleOrderRoute(calculator.departPoint(order), calculator.arrivePoint(order))
        } else {
            // A plan point is [longitude, latitude].
            val latLngs = points.map { LatLng2(calculator.roundToSixDecimals(it.point!![1].toDouble()), calculator.roundToSixDecimals(it.point[0].toDouble())) }
            calculator.planRouteInListOrders(latLngs.last(), latLngs.dropLast(1))
        }
    }

    // What the order detail screen reads and does.
    /** The trip panel unfolded (the screen's more button folds and unfolds it). */
    val expanded = mutableStateOf(false)
    /** Guidance data; the engine's listener does not pass it on, so it stays the blank one. */
    val naviInfo = mutableStateOf(NaviInfo())
    /** The last route planned, planned again when the driver picks another strategy. */
    private var lastRoute: (() -> Unit)? = null

    /** The routes the map controller calculated. */
    fun naviPaths(): Array<MapNaviPath>? = naviCallback?.getNaviPathMap()?.values?.toTypedArray()

    /** The last route planned again (under the strategy just chosen, StrategySelectedHandler). */
    fun updateRoute() {
        lastRoute?.invoke()
    }

    companion object {
        fun log(message: String) {
            Log.d("MapWorker", message)
        }
    }
}

/** The controller's routes and strategy under the names SelectPathAction reads. */
internal val MapController.naviPathMap get() = getNaviPathMap()
internal val MapController.routeStrategy get() = getRouteStrategy()
internal fun debugLog(message: String) = MapWorker.log(message)
