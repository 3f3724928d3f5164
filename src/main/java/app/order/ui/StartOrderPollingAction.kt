/*
 * Callback that adds an order to the view model's in-list state holder on a background thread.
 * When invoked it reads the holder, the current map location and the poll-status action from the
 * view model, and takes the batch number from batchOrder rather than enterOrder. It then launches
 * addInList on the holder's own scope with Dispatchers.IO, passing the poll-status action as
 * onSuccess, a ClearOrderCache built from the view model as onFailure, and the result handler and
 * error flow as the remaining callbacks.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.driver.order.ui.stateHolders.OrderViewModel.PollScheduleStatusAction
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import app.order.state.addInList
import app.order.state.ClearOrderCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 在调度作用域中以 IO 调度器启动订单轮询协程。
 *
 * - enterOrder: 进入页面时的订单
 * - batchOrder: 提供 batch_num 的订单
 */
class StartOrderPollingAction(
    private val viewModel: OrderViewModel,
    private val enterOrder: OrderBean,
    private val batchOrder: OrderBean,
    private val errorDataFlow: DefaultErrorDataFlow,
    private val errorFlow: DefaultResultHandler,
) : Function0<Unit> {

    override fun invoke() {
        val schedulingProcess = viewModel.inListStateHolder

        val currentLoc = viewModel.mapStateHolder.currentLocation
        val pollStatusAction: PollScheduleStatusAction = viewModel.pollScheduleStatusAction

        val batch_numZN = batchOrder.batch_num

        val action = ClearOrderCache(viewModel)
        schedulingProcess.scope.launch(Dispatchers.IO) {
            schedulingProcess.addInList(
                orderBean = enterOrder,
                orderNum = batch_numZN,
                successCallback = errorFlow,
                mapState = currentLoc,
                onSuccess = pollStatusAction,
                onFailure = action,
                errorHandler = errorDataFlow
            )
        }
    }
}
