package app.order.nav

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

class NavigatorUpAction : Lambda<Unit>, Function0<Unit> {
    constructor(controller: NavHostController) : super(0) {
        this.controller = controller
    }

    /**
     * Same body as PopBackAction: calls popBackStack() on the captured controller.
     */
    public override fun invoke() {
        this.controller.popBackStack()
    }

    private final var controller: NavHostController
}
