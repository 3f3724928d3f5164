/*
 * Integer flags: 0 marks a normal order, 1 marks a rob order.
 */
package com.garreto.localdatabase.order.model

/**
 * 普通订单/抢单订单
 */
object IsDriverRob {
    const val normalOrder = 0
    const val robOrder = 1
}
