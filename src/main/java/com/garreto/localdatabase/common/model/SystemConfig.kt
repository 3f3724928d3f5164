package com.garreto.localdatabase.common.model

//系统配置信息
data class SystemConfig(
        val config_value: ConfigValue?
)
