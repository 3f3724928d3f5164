/*
 * Pairs a schedule_id with one PlanLocation in an immutable record.
 */
package com.garreto.localdatabase.order.model

data class PlanningBody(
    val schedule_id: Long,
    val location: PlanLocation
)
