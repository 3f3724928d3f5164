package com.garreto.localdatabase.order.model

// 班次状态
enum class ScheduleStatus {
    // 未开始
    NOT_STARTED,
    // 去接客中
    GO_TAKE_PASSENGER,
    // 到达起点
    ARRIVE_START_POINT,
    // 已接客
    PASSENGER_TOOK,
    // 结束
    FINISHED
}
