package app.order.nav

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

/**
 * Used by ScheduleSheetScreen as its first callback; calls popBackStack() on the controller.
 */
class NavigatorBackAction : Lambda<Unit>, Function0<Unit> {
    constructor(controller: NavHostController) : super(0) {
        this.controller = controller
    }

    public override fun invoke() {
        this.controller.popBackStack()
    }

    private final var controller: NavHostController
}
