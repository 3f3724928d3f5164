package com.garreto.localdatabase.order.model

/**
 * Private to this file, so other classes in the package cannot see it.
 */
private const val CityFix = "市"
