/*
 * Gives names to the two receive_source code values so they can be used in place of raw numbers.
 */
package com.garreto.localdatabase.order.model

/**
 * 来源(10平台自动派单,11车队自动派单)
 */
object OrderReceiveSource {
    const val platform_auto_dispatch = 10
    const val fleet_auto_dispatch = 11
}
