package app.order.nav

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

/**
 * Used by TopBarScreen; calls popBackStack() on the captured controller.
 */
class NavigatorPopAction : Lambda<Unit>, Function0<Unit> {
    constructor(controller: NavHostController) : super(0) {
        this.controller = controller
    }

    public override fun invoke() {
        this.controller.popBackStack()
    }

    private final var controller: NavHostController
}
