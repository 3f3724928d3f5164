package app.order.nav

import i4.y_2
import kotlin.jvm.internal.Lambda

class NavigatorUpAction : Lambda<Unit>, Function0<Unit> {
    constructor(controller: y_2) : super(0) {
        this.controller = controller
    }

    /**
     * Same body as PopBackAction: calls l() on the captured controller.
     */
    public override fun invoke() {
        this.controller.l()
    }

    private final var controller: y_2
}
