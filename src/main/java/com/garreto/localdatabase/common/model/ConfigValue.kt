/*
 * Holds the service mobile as a nullable Long, so it may be absent.
 */
package com.garreto.localdatabase.common.model

data class ConfigValue(
    val service_mobile: Long?
)
