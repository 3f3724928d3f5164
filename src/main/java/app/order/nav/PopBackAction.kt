package app.order.nav

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

class PopBackAction : Lambda<Unit>, Function0<Unit> {
    constructor(controller: NavHostController) : super(0) {
        this.controller = controller
    }

    /**
     * Delegates to popBackStack() on the controller given at construction, nothing else.
     */
    public override fun invoke() {
        this.controller.popBackStack()
    }

    private final var controller: NavHostController
}
