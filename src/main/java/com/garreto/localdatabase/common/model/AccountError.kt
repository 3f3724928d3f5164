package com.garreto.localdatabase.common.model

//账户异常信息
data class AccountError(
    val status: Int = AccountErrorType.normal,
    val reason: String? = "",
    val freeze_days: Int? = 0,//冻结天数
    val freeze_time: Long? = 0//冻结账户的时间戳
)
