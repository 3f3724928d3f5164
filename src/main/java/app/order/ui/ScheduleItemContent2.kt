/*
 * Holds one schedule and its three order callbacks, and passes them unchanged to ScheduleDetail on
 * each invocation. It keeps no state of its own, so every call renders from the same values.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderMixBean

internal class ScheduleItemContent2(
    private val schedule: OrderMixBean.Schedule,
    private val onEdit: (OrderBean) -> Unit,
    private val onCancel: (OrderBean) -> Unit,
    private val onDetail: (List<OrderBean>) -> Unit
) {

    /** One schedule's card (ScheduleDetail) with its orders. */
    @Composable
    operator fun invoke() {
        ScheduleDetail(
            schedule,
            onEdit,
            onCancel,
            onDetail
        )
    }
}
