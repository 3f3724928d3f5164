package com.garreto.localdatabase.order.model

/**
 * Order Num Body
 */
data class OrderNumBody(
    // order_num 订单编号
    var order_num: String? = null
)
