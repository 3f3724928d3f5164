package com.garreto.localdatabase.common.model

//司机警告的dto
data class DriverWarn(
    val content: String? = null//提示内容
)
