/*
 * Navigates to the "receiveOrder" route with the given id as its query argument, so invoking it
 * with "42" navigates to "receiveOrder?id=42".
 */
package app.order.nav

import kotlin.jvm.internal.Lambda

class ReceiveOrderNavigator : Lambda<Unit>, Function1<String, Unit> {
    constructor(navigator: OrderNavigator) : super(1) {
        this.navigator = navigator
    }

    public override fun invoke(it: String) {
        this.navigator.navController.navigate("receiveOrder?id=${it}")
    }

    private final var navigator: OrderNavigator
}
