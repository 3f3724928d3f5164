/*
 * Holds a schedule id and an order number together as one value.
 */
package com.garreto.localdatabase.order.model

data class ShiftOutBody(
        var schedule_id: Long, //排班id
        var order_num: String, //订单id
)
