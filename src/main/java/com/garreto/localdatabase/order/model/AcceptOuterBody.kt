/*
 * Request payload with an optional outer order number and line id, both null by default.
 */
package com.garreto.localdatabase.order.model

data class AcceptOuterBody(
    var outer_order_num:String? = null,
    var line_id: String? = null //线路id
)
