/*
 * SMS response whose fields are all nullable, including role flags and a code.
 */
package com.garreto.localdatabase.login.model

data class SmsResponse constructor(
    val openid: String?,
    val admin: Boolean?,//管理员
    val driver: Boolean?,//司机
    val code: String?
)
