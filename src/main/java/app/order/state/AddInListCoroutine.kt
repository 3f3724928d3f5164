/*
 * Posts the order action for orderNum directly, without the schedule check and order lookup that
 * acceptAddInList runs first. On success it reloads in-list orders for the order's batch number,
 * handing successCallback to that reload, before initializing the schedule; a failed post goes
 * only to errorHandler.
 */
package app.order.state

import androidx.compose.runtime.MutableState
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import map.MapLocation

suspend fun ScheduleHolder.addInList(
    orderBean: OrderBean,
    orderNum: String,
    successCallback: DefaultResultHandler,
    mapState: MutableState<MapLocation>,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
    errorHandler: DefaultErrorDataFlow,
) {
    val result = orderRepository.postOrderAction(orderBean.schedule_id, orderNum)
    if (result.infoSucceeded) {
        loadToInListOrders(orderBean.batch_num, successCallback)
        initSchedule(
            orderBean,
            mapState,
            onSuccess,
            onFailure
        )
    }else{
        errorHandler.handleError(result)
    }
}
