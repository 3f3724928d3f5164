/*
 * Pairs a fixed schedule id with a changeable order number.
 */
package com.garreto.localdatabase.order.model

data class InListBody(
    val schedule_id: Long,
    var order_num: String
)
