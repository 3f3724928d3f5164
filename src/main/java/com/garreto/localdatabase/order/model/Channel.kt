/*
 * Integer codes for order channels, running from 0 to 5, plus 14 and 15.
 */
package com.garreto.localdatabase.order.model

/**
 * 对应渠道数据
 * */
object Channel {
    const val custom = 0
    const val cripBus = 1
    const val crip = 2
    const val ykp = 3
    const val pdyc = 4
    const val khcx = 5
    const val didi = 15 //滴滴
    const val flyPig = 14 //飞猪
}
