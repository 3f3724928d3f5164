package app.order.nav

import i4.h_2
import i4.y_2
import androidx.compose.runtime.Composer
import app.order.ui.OrderCompleteScreen
import kotlin.jvm.internal.Lambda

class TopBarScreen : Lambda<Unit>, Function3<h_2, Composer, Int, Unit> {
    constructor(navigator: y_2) : super(3) {
        this.navigator = navigator
    }

    /**
     * Needs no scope or context because the only callback passed is NavigatorPopAction.
     */
    public override fun invoke(it: h_2, c: Composer, version: Int) {
        OrderCompleteScreen(null, NavigatorPopAction(this.navigator), c, 0, 1)
    }

    private final var navigator: y_2
}
