package app.order.nav

import app.lottie.LottieComposeUtils
import app.driver.ui.SavedStateViewModel

/**
 * ReceiveOrdersHandler for the "receiveOrder?id=" destination: stores the received list, then
 * leaves that destination.
 */
class IdsOrdersReceivedHandler(
    private val navController: SavedStateViewModel,
    private val viewModel: OrderNavigator
) : (List<*>) -> Unit {
    override fun invoke(receiveOrderBeans: List<*>) {
        LottieComposeUtils.collectReceiveOrders(receiveOrderBeans, navController)
        viewModel.routeCleaner("receiveOrder?id={ids}", true)
    }
}
