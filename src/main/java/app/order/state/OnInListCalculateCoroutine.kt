/*
 * Reacts to a schedule status for an order in the list by re-planning the route or settling the
 * map state. Arriving at the start point re-plans only while the state is INIT_CALCULATING; in any
 * other state it sets CALCULATED and stops navigation. Going to take the passenger, or having
 * taken them, sets CALCULATING and re-plans with the selected path and path list. Every branch
 * logs the status and the resulting map state.
 */
package app.order.state

import app.location.NaviState
import com.garreto.localdatabase.order.model.ScheduleStatus
import map.LatLng2

suspend fun MapWorker.onInListOrderMapCalculate(
    scheduleStatus: ScheduleStatus,
    selectedPath: LatLng2,
    pathList: List<LatLng2>
) {
    when (scheduleStatus) {
        ScheduleStatus.ARRIVE_START_POINT -> {
            if (mutableMapStatus.value == NaviState.INIT_CALCULATING) {
                naviPathCalculator?.planRouteInListOrders(selectedPath, pathList)
                MapWorker.log(
                    "onInListOrderMapCalculate: scheduleStatus:${scheduleStatus} mapState:${mutableMapStatus.value}"
                )
            } else {
                mutableMapStatus.value = NaviState.CALCULATED
                //停止导航
                naviCallback?.stopNavigation()
                MapWorker.log(
                    "onInListOrderMapCalculate: scheduleStatus:${scheduleStatus} mapState:${mutableMapStatus.value}"
                )
            }
        }

        ScheduleStatus.GO_TAKE_PASSENGER ->{
            // Navigation is stopped before re-planning here, whereas the PASSENGER_TOOK branch
            // re-plans without stopping it.
            mutableMapStatus.value = NaviState.CALCULATING
            naviCallback?.stopNavigation()
            naviPathCalculator?.planRouteInListOrders(selectedPath, pathList)
            MapWorker.log(
                "onInListOrderMapCalculate: scheduleStatus:${scheduleStatus} mapState:${mutableMapStatus.value}"
            )
        }

        ScheduleStatus.PASSENGER_TOOK->{
            mutableMapStatus.value = NaviState.CALCULATING
            naviPathCalculator?.planRouteInListOrders(selectedPath, pathList)
            MapWorker.log(
                "onInListOrderMapCalculate: scheduleStatus:${scheduleStatus} mapState:${mutableMapStatus.value}"
            )
        }

        else -> MapWorker.log(
            "onInListOrderMapCalculate: scheduleStatus:${scheduleStatus} mapState:${mutableMapStatus.value}"
        )
    }
}
