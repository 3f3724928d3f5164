/*
 * Handles the received-orders list from ReceiveOrdersScreen. It hands the list and the
 * SavedStateViewModel to LottieComposeUtils.collectReceiveOrders, then calls
 * OrderNavigator.routeCleaner with "receiveOrders" and true.
 */
package app.order.nav

import app.lottie.LottieComposeUtils
import app.driver.ui.SavedStateViewModel
import kotlin.jvm.internal.Lambda

class ReceiveOrdersHandler : Lambda<Unit>, Function1<List<*>, Unit> {
    constructor(navController: SavedStateViewModel, viewModel: OrderNavigator) : super(1) {
        this.navController = navController
        this.viewModel = viewModel
    }

    public override fun invoke(receiveOrderBeans: List<*>) {
        LottieComposeUtils.collectReceiveOrders(receiveOrderBeans, this.navController)
        // This is called only after collectReceiveOrders has returned, so an exception there skips
        // this call.
        viewModel.routeCleaner("receiveOrders", true)
    }

    private final var navController: SavedStateViewModel


    private final var viewModel: OrderNavigator
}
