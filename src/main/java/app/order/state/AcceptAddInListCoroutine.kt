/*
 * Accepts an order into the in-list only after a chain of repository calls all pass: a schedule
 * check, a detail query, a lookup of orders by batch number, and finally the post action. Each
 * step runs only when the previous result reports infoSucceeded, so the chain stops at the first
 * failure. Check and lookup failures go to checkCallback, while detail and post failures go to
 * errorHandler. Full success reloads the in-list orders and then initializes the schedule.
 */
package app.order.state

import androidx.compose.runtime.MutableState
import app.playback.MainApplication
import com.garreto.driver.R
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleCheck
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import map.MapLocation

internal suspend fun ScheduleHolder.acceptAddInList(
    orderBean: OrderBean,
    orderNum: String,
    checkCallback: DefaultResultHandler,
    mapState: MutableState<MapLocation>,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
    errorHandler: DefaultErrorDataFlow,
    toaster: MainApplication
) {
    val checkResult = orderRepository.checkSchedule(orderBean.schedule_id, orderNum)
    if (checkResult.infoSucceeded) {
        // The cast assumes a succeeded result is a Result.Success; any other type would throw
        // ClassCastException.
        val scheduleCheck = (checkResult as Result.Success<BaseResponse<ScheduleCheck>>).data.data
        // A null check body, or an is_add that is false or null, falls to the rejection branch.
        if (scheduleCheck?.is_add == true) {
            val detailResult = orderRepository.queryDetail(orderNum)
            if (detailResult.infoSucceeded) {
                val batchNum = orderBean.batch_num
                val orderResult = orderRepository.getOrdersByKeyword(batchNum)
                if (orderResult.infoSucceeded) {
                    // 取最后一个订单号匹配的订单
                    val matchingOrder =
                        (orderResult as Result.Success<BaseResponse<List<OrderBean>>>).data.data?.findLast {
                            // findLast keeps the last of any duplicate order numbers; a null list
                            // or no match yields null.
                            it.order_num == orderNum
                        }
                    // With no match the block is skipped and neither handler is called.
                    matchingOrder?.let { matchedOrder ->
                        val addResult =
                            orderRepository.postOrderAction(
                                orderBean.schedule_id,
                                matchedOrder.batch_num
                            )
                        if (addResult.infoSucceeded) {
                            loadToInListOrders(orderBean.batch_num, checkCallback)
                            initSchedule(
                                orderBean,
                                mapState,
                                onSuccess,
                                onFailure
                            )
                        }else{
                            errorHandler.handleError(addResult)
                        }
                    }
                } else {
                    checkCallback.handleError(orderResult)
                }
            }else {
                errorHandler.handleError(detailResult)
            }
        } else {
            checkCallback.handleError(
                Result.Success(
                    BaseResponse<Any>().apply {
                        // The rejection is built as a Result.Success whose body carries errcode
                        // Int.MAX_VALUE and the order_not_split text.
                        errcode = Int.MAX_VALUE
                        errmsg = toaster.getString(R.string.order_not_split)
                    }
                )
            )
        }
    } else {
        checkCallback.handleError(checkResult)
    }
}
