/*
 * Carries a required status code. Schedule id and vacancy default to 0.
 */
package com.garreto.localdatabase.order.model

data class ScheduleTaskStatusBody(
    val status: Int,
    val schedule_id: Int? = 0,
    val vacancy: Int? = 0,
)
