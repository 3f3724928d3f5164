package com.garreto.localdatabase.login.model

/**
 * 登录返回的token信息
 */
data class Token constructor(
    val token: String?,
    val status: Int?,
    val errdata: ErrData?,
    val auto_dispatch: String,//用于判断智能调度功能是否开启
    val car_queue_status: String//车队集中调度的状态
)
