/*
 * Shared string constants: a service phone number, keys for looking up driver config and close
 * reasons, a sibling package name, and two key names for tagging user details.
 */
package com.garreto.localdatabase.common.model

const val SERVICE_PHONE: String = "4000000000"
const val DRIVER_CLOSE_ORDER_REASON: String = "driver_close_order_reason" //司机端取消订单的原因
const val DRIVER_SYSTEM_CONFIG: String = "driver_system_config"
const val AUTODISPATCH_DRIVER_CLOSE_REASON: String = "autodispatch_driver_close_reason"//智能调度司机关闭接单原因

//各种兄弟包的包名
const val JIE_DAN_BAO: String = "jiedanbao"

const val BUGLY_USENAME_KEY = "userName"//用户名
const val BUGLY_AUTO_DISPATCH_KEY = "autoDispatch"//司机是否打开接单状态
