package app.order.nav

import i4.y_2
import kotlin.jvm.internal.Lambda

/**
 * Used by ScheduleSheetScreen as its first callback; calls l() on the controller.
 */
class NavigatorBackAction : Lambda<Unit>, Function0<Unit> {
    constructor(controller: y_2) : super(0) {
        this.controller = controller
    }

    public override fun invoke() {
        this.controller.l()
    }

    private final var controller: y_2
}
