/*
 * Holds a status and an optional list of per-channel status details.
 */
package com.garreto.localdatabase.order.model

/**
 * @description: 文档审查所需信息
 */
data class DriverDocCheckInfo(
    val status: Int? = 0,
    val detail: List<Detail>? = null
) {
    data class Detail(
        val channel_id: Int,
        val name: String,
        val status: Int
    )
}
