/*
 * Chooses map and navigation actions from the schedule status of a single order. Route planning
 * always goes from the calculator's depart point to its arrive point for that order. It runs only
 * when the order's extend is non-null and naviPathCalculator is set. Statuses outside the four
 * handled ones leave state untouched.
 */
package app.order.state

import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus
import app.location.NaviState

internal suspend fun MapWorker.onSingleOrderMapCalculate(
    scheduleStatus: ScheduleStatus,
    it: OrderBean
) {
    when (scheduleStatus) {
        // No status change here; this branch only plans the route.
        ScheduleStatus.NOT_STARTED -> { // 未开始
            if (it.extend != null) {
                naviPathCalculator?.let { calculator ->
                    calculator.planSingleOrderRoute(
                        calculator.departPoint(it),
                        naviPathCalculator!!.arrivePoint(it)
                    )
                }
            }
        }

        ScheduleStatus.GO_TAKE_PASSENGER -> { //去接乘客中
            // Mark the status as calculating and stop any running navigation before replanning the
            // pickup route.
            mutableMapStatus.value = NaviState.CALCULATING
            naviCallback?.stopNavigation()

            if (it.extend != null) {
                naviPathCalculator?.let { calculator ->
                    calculator.planSingleOrderRoute(
                        calculator.departPoint(it),
                        naviPathCalculator!!.arrivePoint(it)
                    )
                }
            }
        }

        ScheduleStatus.ARRIVE_START_POINT -> { //已到达起点
            // Plan only during the initial calculation; otherwise the route is treated as done and
            // navigation stops.
            if (mutableMapStatus.value == NaviState.INIT_CALCULATING){
                if (it.extend != null) {
                    naviPathCalculator?.let { calculator ->
                        calculator.planSingleOrderRoute(
                            calculator.departPoint(it),
                            naviPathCalculator!!.arrivePoint(it)
                        )
                    }
                }
            }else{
                mutableMapStatus.value = NaviState.CALCULATED
                naviCallback?.stopNavigation()
            }
        }

        ScheduleStatus.PASSENGER_TOOK -> { // 乘客已上车，需要重新规划路线
            // The status goes to CALCULATING even when extend is null and no plan runs.
            mutableMapStatus.value = NaviState.CALCULATING
            if (it.extend != null) {
                naviPathCalculator?.let { calculator ->
                    calculator.planSingleOrderRoute(
                        calculator.departPoint(it),
                        naviPathCalculator!!.arrivePoint(it)
                    )
                }
            }
        }

        else -> {
            // 其他状态不需要进行操作
        }
    }
    "onSingleOrderMapCalculate: scheduleStatus:$scheduleStatus mapState:${mutableMapStatus.value}"
}
