package com.garreto.localdatabase.common.model

//账户异常类型
object AccountErrorType {
    /**
     * Zero means banned, not normal; AccountError defaults status to normal.
     */
    const val forbidden = 0//封号
    const val normal = 1//正常
    const val freeze = 2//冻结
    const val warn = 3//警告
}
