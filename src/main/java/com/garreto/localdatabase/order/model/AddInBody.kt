/*
 * Payload pairing a schedule id with a mutable list of order entries, which is empty by default.
 */
package com.garreto.localdatabase.order.model

data class AddInBody(
    //班次id
    var schedule_id:Long,
    var orders:MutableList<OrderNumBody> = mutableListOf()
)
