package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderMixBean

internal class ScheduleItemContent2(
    private val schedule: OrderMixBean.Schedule,
    private val onEdit: (OrderBean) -> Unit,
    private val onCancel: (OrderBean) -> Unit,
    private val onDetail: (OrderBean) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (h0.g_2, Int) -> Unit {

    /**
     * The incoming changed value is ignored. Setting the lowest bit of changedFlags marks the
     * redraw as forced, and defaultFlags passes through unchanged.
     */
    override fun invoke(composer: h0.g_2, changed: Int) {
        ScheduleDetail(
            schedule,
            onEdit,
            onCancel,
            onDetail,
            composer,
            changedFlags or 1,
            defaultFlags
        )
    }
}
