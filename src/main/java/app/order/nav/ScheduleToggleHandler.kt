/*
 * Forwards an item click, a nullable ScheduleListBean plus a Boolean, unchanged to
 * OrderNavigator.receiveOrdersAction. ScheduleSheetScreen uses it as onItemClick.
 */
package app.order.nav

import com.garreto.localdatabase.order.model.ScheduleListBean
import kotlin.jvm.internal.Lambda

class ScheduleToggleHandler : Lambda<Unit>, Function2<ScheduleListBean?, Boolean, Unit> {
    constructor(navigator: OrderNavigator) : super(2) {
        this.navigator = navigator
    }

    public override fun invoke(it: ScheduleListBean?, status: Boolean) {
        this.navigator.receiveOrdersAction(it, status)
    }

    private final var navigator: OrderNavigator
}
