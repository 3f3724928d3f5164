/*
 * Callback that switches the view model's loading state on, then starts the order refresh through
 * OrderViewModel.refreshOrderCoroutine.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

class RefreshOrderAction(private val viewModel: OrderViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onLoading(true)
        OrderViewModel.refreshOrderCoroutine(viewModel)
    }
}
