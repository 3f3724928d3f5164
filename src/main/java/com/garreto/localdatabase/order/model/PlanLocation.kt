/*
 * Holds one latitude and longitude pair as Doubles; PlanningBody carries it.
 */
package com.garreto.localdatabase.order.model

data class PlanLocation(
    val latitude: Double,
    val longitude: Double
)
