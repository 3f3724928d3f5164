package com.garreto.localdatabase.order.model

/**
 * 订单总计
 */
data class TotalCount(
    var totalMoney: Long = 0,
    var totalOrder: Long = 0,
    var online_totalMoney: Long = 0, //线上的数据
    var online_totalOrder: Long = 0, //线上的数据
    var offline_totalMoney: Long = 0, //线下的数据
    var offline_totalOrder: Long = 0 //线下的数据
)
