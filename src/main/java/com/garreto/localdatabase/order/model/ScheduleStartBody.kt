/*
 * Groups order entries under a schedule id. The list starts empty and the id null.
 */
package com.garreto.localdatabase.order.model

data class ScheduleStartBody(
    var orders: MutableList<OrderNumBody> = mutableListOf(),
    var schedule_id: Long? = null
)
