package app.order.nav

import i4.y_2
import kotlin.jvm.internal.Lambda

/**
 * Used by TopBarScreen; calls l() on the captured controller.
 */
class NavigatorPopAction : Lambda<Unit>, Function0<Unit> {
    constructor(controller: y_2) : super(0) {
        this.controller = controller
    }

    public override fun invoke() {
        this.controller.l()
    }

    private final var controller: y_2
}
