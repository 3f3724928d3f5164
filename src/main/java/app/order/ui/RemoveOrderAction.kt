/*
 * Removes every error-list entry whose batch_num matches the order's, then publishes the reduced
 * copy through SetConfirmInListOrdersAction on the holder's scope.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.launch
import app.order.state.SetConfirmInListOrdersAction

class RemoveOrderAction(private val viewModel: OrderViewModel, private val orderBean: OrderBean) :
    () -> Unit {
    override fun invoke() {
        // A null list value makes this a no-op, and filtering a copy leaves the current list
        // itself unchanged.
        viewModel.scheduleStatusHolder.errors.value?.let { currentList ->
            val updatedList = ArrayList(currentList)
            val iterator = updatedList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().batch_num == orderBean.batch_num) {
                    iterator.remove()
                }
            }
            val targetHolder = viewModel.scheduleStatusHolder
            targetHolder.scope.launch { SetConfirmInListOrdersAction(targetHolder, updatedList)() }
        }
    }
}
