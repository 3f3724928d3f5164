/*
 * Checks whether one target order can join a schedule and records it in the holder's inListOrders
 * when the server allows it. It fetches all orders, runs the repository's schedule check for each
 * order with a matching number, then sends one boolean back through the holder's scope.
 */
package app.order.state

import app.driver.ui.DefaultResultHandler
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleCheck
import kotlinx.coroutines.launch

class LoadInListOrderCoroutine(
    private val holder: ScheduleHolder,
    private val errorHandler: DefaultResultHandler,
    private val targetOrderNum: String,
    private val targetScheduleId: Long,
    private val onResult: (Boolean) -> Unit
) {

    /**
     * Reports false if the fetch fails, the list is null, or no matching order gets a successful
     * check.
     */
    suspend fun run() {
        var res = false
        val allRemoteResult = holder.orderRepository.getAllOrders()
        if (allRemoteResult.infoSucceeded) (allRemoteResult as Result.Success<BaseResponse<List<OrderBean>>>).data.data?.forEach {
            if (it.order_num != targetOrderNum) return@forEach
            val checkResult = holder.orderRepository.checkSchedule(
                targetScheduleId,
                targetOrderNum
            )
            if (checkResult.infoSucceeded) {
                // The last checked order decides the reported result
                val shifted = (checkResult as Result.Success<BaseResponse<ScheduleCheck>>).data.data?.is_add == true
                res = shifted
                if (shifted) {
                    holder.inListOrders.add(it)
                }
            }
        } else {
            errorHandler.handleError(allRemoteResult)
        }
        // The callback runs in a new coroutine on the holder's scope, not inline.
        holder.scope.launch {
            onResult(res)
        }
    }
}
