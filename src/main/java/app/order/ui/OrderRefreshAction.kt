/*
 * Bundles an order refresh with a countdown restart into one callback, refreshing first.
 */
package app.order.ui

import com.garreto.driver.common.ui.CountDownViewModel
import com.garreto.driver.order.ui.stateHolders.OrderViewModel

private class OrderRefreshAction(
    private val orderModel: OrderViewModel,
    private val countDownModel: CountDownViewModel
) : () -> Unit {
    override fun invoke() {
        orderModel.refresh()
        countDownModel.restartCountDown()
    }
}
