/*
 * Holds one config key whose single value nests a Notice and a Rule, each a name and value pair of
 * strings.
 */
package com.garreto.localdatabase.systemConfig.model

/**
 *  Description : 通知管理
 */
data class SystemNoticeBean(val config_key: String,
                            val config_value: ConfigValue) {
    data class ConfigValue(val notice: Notice,
                                val rule: Rule)

    /**
     * Notice and Rule have the same shape but are kept as separate types.
     */
    data class Notice(val name: String,
                           val value: String)

    data class Rule(val name: String,
                         val value:String)

}
