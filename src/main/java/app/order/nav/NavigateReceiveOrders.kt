/*
 * Navigates to "receiveOrders" with launchSingleTop, so invoking it while that route is already on
 * top adds no second entry.
 */
package app.order.nav

import kotlin.jvm.internal.Lambda

class NavigateReceiveOrders : Lambda<Unit>, Function0<Unit> {
    constructor(navigator: OrderNavigator) : super(0) {
        this.navigator = navigator
    }

    public override fun invoke() {
        this.navigator.navController.navigate("receiveOrders") { launchSingleTop = true }
    }

    private final var navigator: OrderNavigator
}
