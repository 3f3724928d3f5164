/*
 * Holds an auto_dispatch flag and car_queue_status, and is Serializable for Java object
 * serialization.
 */
package com.garreto.localdatabase.order.model

import java.io.Serializable

data class DriverStatusBean (
    val auto_dispatch: Boolean,
    val car_queue_status: Int
): Serializable
