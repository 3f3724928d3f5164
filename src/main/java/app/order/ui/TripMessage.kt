/*
 * Bundles an order, its schedule status, and whether swiping is enabled.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus

data class TripMessage(
    val scheduleStatus: ScheduleStatus,
    val orderBean: OrderBean,
    val enableSwipe: Boolean,
)
