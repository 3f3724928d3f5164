/*
 * Pairs a batch_num string with one ScheduleStatus value in an immutable record.
 */
package com.garreto.localdatabase.order.model

data class MarkedScheduleStatus(
    val batch_num: String,
    val scheduleStatus: ScheduleStatus
)
