package app.order.nav

import i4.y_2
import kotlin.jvm.internal.Lambda

class PopBackAction : Lambda<Unit>, Function0<Unit> {
    constructor(controller: y_2) : super(0) {
        this.controller = controller
    }

    /**
     * Delegates to l() on the controller given at construction, nothing else.
     */
    public override fun invoke() {
        this.controller.l()
    }

    private final var controller: y_2
}
