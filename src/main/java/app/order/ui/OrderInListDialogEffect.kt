/*
 * Selects this order through the view model and forwards the callback. The flag is true unless the
 * schedule holds at most one in-list order.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class OrderInListDialogEffect(
    private val viewModel: OrderViewModel,
    private val bean: OrderBean,
    private val callback: () -> Unit
) {
    suspend fun invoke() {
        viewModel.selectOrder(
            bean,
            !viewModel.scheduleHolder.hasAtMostOneInListOrder(),
            callback
        )
    }
}
