package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

/**
 * Wraps view model teardown so it can be passed wherever a plain () -> Unit callback is expected.
 */
class ViewModelTeardownAction(private val viewModel: OrderViewModel) : () -> Unit {
    override fun invoke() {
        // The strategy's routes are being calculated: the route choice's countdown starts again.
        viewModel.mapWorker.startCountDown()
    }
}
