/*
 * Callback that only switches the view model's loading state on and starts no request.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

class ShowLoadingAction(private val viewModel: OrderViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onLoading(true)
    }
}
