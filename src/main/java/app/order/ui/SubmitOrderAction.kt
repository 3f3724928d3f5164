/*
 * Submit action that shifts an order out: it reads the batch number from orderBean, the in-list
 * state holder, the map's current location and the poll action from the view model, then runs
 * ShiftOutCoroutine on the holder's scope with the IO dispatcher, passing orderBean1 as the order
 * and SetLoadingFlagAction as its error callback.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultErrorDataFlow
import app.order.state.SetLoadingFlagAction
import app.order.state.ShiftOutCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SubmitOrderAction(
    private val viewModel: OrderViewModel,
    private val orderBean1: OrderBean,
    private val orderBean: OrderBean,
    private val errorDataFlow: DefaultErrorDataFlow
) : () -> Unit {
    override fun invoke() {
        // These values are read on each invoke, not when the action is built, so the current
        // location is the one held at tap time.
        val batchNum = orderBean.batch_num
        val stateHolder = viewModel.inListStateHolder
        val location = viewModel.mapStateHolder.currentLocation
        val web = viewModel.pollScheduleStatusAction
        val onError = SetLoadingFlagAction(viewModel)
        // Ignore the request while a previous one is still running
        if (stateHolder.isPlanning.value) return
        // The job belongs to the state holder's scope, so its lifetime follows that scope rather
        // than the composable's.
        stateHolder.scope.launch(Dispatchers.IO) {
            ShiftOutCoroutine(stateHolder, orderBean1, batchNum, location, web, onError, errorDataFlow).run()
        }
    }
}
