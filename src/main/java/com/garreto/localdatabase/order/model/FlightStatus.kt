package com.garreto.localdatabase.order.model

/**
 * 航班状态
 */
enum class FlightStatus {
    DELAY,  // 延误
    ADVANCE,// 提前
    NORMAL, // 正常
    /**
     * NONE means no status applies, which is not the same as NORMAL.
     */
    NONE    // 无
}
