package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus

// The order card's files read OrderBean's getters in property form (as from a Java class).
val OrderBean.scheduleStatus: ScheduleStatus get() = getScheduleStatus()
val OrderBean.isEnterInWaitPay: Boolean get() = isEnterInWaitPay()
val OrderBean.isOrderCanStart: Boolean get() = isOrderCanStart()
fun OrderBean.is_first(): Int? = is_first

/** The card's title: the order's business title, empty while there is no order. */
@androidx.compose.runtime.Composable
fun orderTitleText(orderBean: OrderBean?): String = if (orderBean == null) "" else getBusinessTitle(orderBean)
