package app.order.state

import app.driver.ui.DefaultErrorDataFlow
import app.playback.MainApplication
import com.garreto.driver.R
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.OrderBean

class TakePassengerEarlyJob(
    private val viewModel: OrderViewModel,
    private val resources: MainApplication,
    private val orderBean: OrderBean,
    private val confirmCallback: () -> Boolean,
    private val errorHandler: DefaultErrorDataFlow,
    private val passengerOrder: OrderBean,
) {
    suspend fun run() {
        val actionStateHolder = viewModel.actionStateHolder
        // naviPathCalculator must be non-null here; the !! throws otherwise.
        val canStart =
            !actionStateHolder.isTooFar(resources, actionStateHolder.naviPathCalculator!!.departPoint(orderBean))
        if (canStart) {
            viewModel.startStateHolder.start(
                true,
                confirmCallback,
                orderBean,
                {
                    // currentPosition is read when this lambda runs, not when the job is built.
                    viewModel.passengerStateHolder.takePassenger(
                        passengerOrder,
                        viewModel.actionStateHolder.currentPosition,
                        viewModel.clock,
                        OrderViewModelTrigger(viewModel)
                    )
                },
                errorHandler,
                {
                    viewModel.arriveStateHolder.arrive(
                        resources,
                        orderBean,
                        viewModel.actionStateHolder.currentPosition
                    )
                },
                {}
            )

        } else {
            // Being too far from the departure point is reported through the normal error handler.
            // It is a Success wrapping errcode Int.MAX_VALUE and the skip_node_error message, and
            // no start request is sent.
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
