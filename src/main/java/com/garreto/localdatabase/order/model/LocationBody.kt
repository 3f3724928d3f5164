/*
 * Wraps one ScheduleLocation in a single mutable field.
 */
package com.garreto.localdatabase.order.model

data class LocationBody(
    var location: ScheduleLocation
)
