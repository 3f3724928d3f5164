package com.garreto.localdatabase.order.model

/**
 * 乘客是否删除
 */
data class DelBeingAcceptBean (
    val is_del: Boolean? = false
)
