/*
 * Either adopts fresh route-calculation results or only marks the map calculated. It marks the map
 * CALCULATED in a coroutine when the schedule is at the start point, when it is NOT_STARTED
 * outside strategy calculation, or when the worker is pending. Otherwise it copies the navigator's
 * paths into routeResult, selects the first one, copies the route strategy, and refreshes the
 * strategy and route display. Every call clears pending.
 */
package app.order.state

import app.location.NaviState
import com.garreto.localdatabase.order.model.ScheduleStatus
import kotlinx.coroutines.launch

class SelectPathAction(private val mapWorker: MapWorker) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        val isArrivedStartPoint =
            mapWorker.scheduleStatusFlow.value.scheduleStatus == ScheduleStatus.ARRIVE_START_POINT
        val isCalculatingPathFinished =
            if (mapWorker.mutableMapStatus.value == NaviState.STRATEGY_CALCULATING) {
                false
            } else {
                mapWorker.scheduleStatusFlow.value.scheduleStatus == ScheduleStatus.NOT_STARTED
            }
        val firstOrConfirmed = isArrivedStartPoint || isCalculatingPathFinished || mapWorker.pending
        mapWorker.pending = false
        if (!firstOrConfirmed) {
            //取出算路结果,默认选中第一条路线
            val list = mapWorker.naviCallback!!.naviPathMap.entries
            val iterator = list.iterator()
            // An empty path map gives null rather than an empty array, so selectedPath keeps its
            // previous value.
            val routes = if (list.size > 0) {
                Array(list.size) {
                    iterator.next().value.apply {
                        MapWorker.log("path:${this}")
                    }
                }
            } else null
            mapWorker.routeResult.value = routes
            if ((mapWorker.routeResult.value?.size ?: 0) > 0) {
                mapWorker.selectedPath.value = mapWorker.routeResult.value!![0]
            }
            val message = "selected path:${mapWorker.selectedPath.value}"
            MapWorker.log(message)
            //设置选中的策略
            mapWorker.routeStrategy.value = mapWorker.naviCallback!!.routeStrategy
            debugLog("selectedStrategy :${mapWorker.routeStrategy.value}")
            //设置策略
            mapWorker.setShowNaviStrategy(true, true)
            mapWorker.updateRouteDisplay()
        } else {
            mapWorker.scope.launch {
                mapWorker.mutableMapStatus.value = NaviState.CALCULATED
            }
        }
    }
}
