/*
 * Plans map routes for the driver from the current location and the order's schedule status,
 * passing start, end and waypoints to the MapController's calcRoute. routeMode, a Compose state,
 * selects the leg for an order not yet started, and the status flow picks the leg for started
 * ones. It also turns an order's stored depart and arrive coordinates into LatLng values rounded
 * to six decimals.
 */
package app.order.state

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus
import kotlinx.coroutines.flow.StateFlow
import map.LatLng2 as LatLng
import map.MapController
import map.MapLocation
import java.math.BigDecimal

class OrderRouteCalculator(val navigator: MapController,
                           val context: Context,
                           val scheduleStatus: StateFlow<MarkedScheduleStatus>,
                           val currentLocation: MutableState<MapLocation>,

) {

    /**
     * For an order not yet started, DEFAULT routes from pickup to drop-off, while START_POINT and
     * END_POINT route from the current location to pickup or to drop-off.
     */
    val routeMode: MutableState<RoutePoint> = mutableStateOf(RoutePoint.DEFAULT)

    /**
     * The current location is the origin, and the waypoints are routed in the order the caller
     * gives them.
     */
    fun planRouteInListOrders(endPoint: LatLng, wayPoint: List<LatLng>) {
        //派单时，当前点->1起点->1终点->2起点->2终点->.....
        val currentLatLng: LatLng =
            LatLng(currentLocation.value.latitude, currentLocation.value.longitude)
        navigator.calcRoute(context, currentLatLng, endPoint, wayPoint)
        MapWorker.log(
            "calculateInListOrders scheduleStatus：${scheduleStatus.value.scheduleStatus}" +
                    " currentLatLng:$currentLatLng"
        )
        MapWorker.log(" endPoint:$endPoint wayPoint:$wayPoint")
    }

    fun planSingleOrderRoute(start: LatLng, end: LatLng) {
        val currentLatLng: LatLng =
            LatLng(currentLocation.value.latitude, currentLocation.value.longitude)
        val startLatLng: LatLng?
        val endLatLng: LatLng?
        when (scheduleStatus.value.scheduleStatus) {
            ScheduleStatus.NOT_STARTED -> {
                startLatLng = when (routeMode.value) {
                    RoutePoint.DEFAULT-> start
                    RoutePoint.START_POINT, RoutePoint.END_POINT -> currentLatLng
                }

                endLatLng = when (routeMode.value) {
                    RoutePoint.DEFAULT -> end
                    RoutePoint.START_POINT -> start
                    RoutePoint.END_POINT -> end
                }

                navigator.calcRoute(
                    context,
                    startLatLng, endLatLng, null
                )
            }

            // While going to or waiting at pickup, the route runs from the current location to
            // start, whatever routeMode holds.
            ScheduleStatus.GO_TAKE_PASSENGER, ScheduleStatus.ARRIVE_START_POINT -> {
                //从当前点到达上车点
                startLatLng = currentLatLng
                val startPoint = start
                navigator.calcRoute(context, startLatLng, startPoint, null)
            }

            // With the passenger aboard, the route runs from the current location to end.
            ScheduleStatus.PASSENGER_TOOK -> {
                startLatLng = currentLatLng
                val endPoint = end
                navigator.calcRoute(context, startLatLng, endPoint, null)
            }

            else -> {}
        }
        MapWorker.log(
            "calculateSingleOrder scheduleStatus：${scheduleStatus.value.scheduleStatus}" +
                    " currentLatLng:$currentLatLng"
        )
        MapWorker.log(" start:$start end:$end")
    }

    fun roundToSixDecimals(value: Double): Double {
        // BigDecimal(double) keeps the double's exact binary value, then HALF_UP rounds it to six
        // places, so 121.56447892 becomes 121.564479.
        return BigDecimal(value).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    fun arrivePoint(orderBean: OrderBean): LatLng {
        val arrive = orderBean.extend!!.location.arrive
        val latitude = roundToSixDecimals(arrive.latitude.toDouble())
        val longitude = roundToSixDecimals(arrive.longitude.toDouble())
        return LatLng(latitude, longitude)
    }

    fun departPoint(orderBean: OrderBean): LatLng {
        val depart = orderBean.extend!!.location.depart
        val latitude = roundToSixDecimals(depart.latitude.toDouble())
        val longitude = roundToSixDecimals(depart.longitude.toDouble())
        return LatLng(latitude, longitude)
    }
}
