/*
 * Groups a list of orders with a list of schedules, and each schedule can also carry its own
 * driver_order list of OrderBean.
 */
package com.garreto.localdatabase.order.model

data class OrderMixBean(
    val order: List<OrderBean>,
    val schedule: List<Schedule>
) {
    data class Schedule(
        val arrive_city: String? = "",
        val depart_city: String? = "",
        val driver_id: Int? = 0,
        val driver_order: List<OrderBean>? = null,
        val end_time: Int? = 0,
        val id: Int? = 0,
        val seat_num: Int? = 0,
        val start_time: Long? = 0,
        val status: Int? = 0,
        val vacancy: Int? = 0
    )
}
