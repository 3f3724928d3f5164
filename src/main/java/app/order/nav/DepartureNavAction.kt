/*
 * Navigates the NavController held by OrderNavigator to the "orderDeparture" route when invoked,
 * using default options, so repeated calls stack repeated entries.
 */
package app.order.nav

import kotlin.jvm.internal.Lambda

class DepartureNavAction : Lambda<Unit>, Function0<Unit> {
    constructor(navigator: OrderNavigator) : super(0) {
        this.navigator = navigator
    }

    public override fun invoke() {
        this.navigator.navController.navigate("orderDeparture")
    }

    private final var navigator: OrderNavigator
}
