package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

/**
 * Wraps view model teardown so it can be passed wherever a plain () -> Unit callback is expected.
 */
class ViewModelTeardownAction(private val viewModel: OrderViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.teardown()
    }
}
