/*
 * Callback for schedules that ignores both of its arguments, for use where a selection handler is
 * required but should do nothing.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.ScheduleListBean

internal object ScheduleNoOpAction : (ScheduleListBean?, Boolean) -> Unit {
    override fun invoke(bean: ScheduleListBean?, flag: Boolean) {
    }
}
