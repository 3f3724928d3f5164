package com.garreto.localdatabase.order.model

/**
 * 航班信息（具体文字）
 */
data class FlightInfoText(
    var flightNumber: String? = null,// 航班号
    var arriveInfo: String? = null,// 到达信息
    var statusInfo: String? = null,// 起飞信息
    var status: FlightStatus// 航班状态
)
