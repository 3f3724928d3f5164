/*
 * Wraps a single boolean result flag in an immutable data class.
 */
package com.garreto.localdatabase.order.model

data class TaskStatusBean(
        val result: Boolean
)
