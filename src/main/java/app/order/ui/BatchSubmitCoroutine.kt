/*
 * Suspend block that loads the in-list orders for the bean's batch number through the view model's
 * in-list state holder; a null bean throws before any load starts.
 */
package app.order.ui

import app.driver.ui.DefaultResultHandler
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.CoroutineScope

class BatchSubmitCoroutine(private val viewModel: OrderViewModel, private val bean: OrderBean?, private val errorFlow: DefaultResultHandler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.inListStateHolder.loadToInListOrders(bean!!.batch_num, errorFlow)
    }
}
