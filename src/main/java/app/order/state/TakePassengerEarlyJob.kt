/*
 * Runs the take-passenger action of the view model's schedule status holder for one order, but
 * only when the map worker finds that order's depart point not too far. The action gets the
 * confirm check, the error handler and the first-aboard and final callbacks. On a marked step it
 * passes the passenger order, onFinish and an ARRIVE_START_POINT status for the order's batch to
 * the view model's onStepMarked.
 */
package app.order.state

import app.driver.ui.DefaultErrorDataFlow
import app.playback.MainApplication
import com.garreto.driver.R
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus

class TakePassengerEarlyJob(
    private val viewModel: OrderViewModel,
    private val resources: MainApplication,
    private val orderBean: OrderBean,
    private val confirmCallback: () -> Boolean,
    private val errorHandler: DefaultErrorDataFlow,
    private val passengerOrder: OrderBean,
    private val onFinish: (OrderBean) -> Unit,
    private val onFirstAboard: () -> Unit,
    private val onFinal: () -> Unit,
) {
    suspend fun run() {
        val actionStateHolder = viewModel.mapWorker
        val canStart =
            !actionStateHolder.isTooFar(resources, actionStateHolder.naviPathCalculator!!.departPoint(orderBean))
        if (canStart) {
            viewModel.scheduleStatusHolder.actionTakePassenger(
                true,
                confirmCallback,
                orderBean,
                {
                    // The step is marked: the next one of the schedule's queue becomes the trip's.
                    viewModel.onStepMarked(
                        passengerOrder,
                        onFinish,
                        MarkedScheduleStatus(orderBean.batch_num, ScheduleStatus.ARRIVE_START_POINT)
                    )
                },
                errorHandler,
                onFirstAboard,
                onFinal
            )

        } else {
            // The too-far case is reported by wrapping a BaseResponse in Result.Success, with
            // errcode set to Int.MAX_VALUE and a localized message.
            errorHandler.handleError(
                Result.Success(
                    BaseResponse<String>().apply {
                        this.errcode = Int.MAX_VALUE
                        this.errmsg = resources.getString(R.string.skip_node_error)
                    }
                )
            )
        }
    }
}
