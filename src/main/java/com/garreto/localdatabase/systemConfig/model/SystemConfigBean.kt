/*
 * Holds one config key with its list of options, each checked-or-not with an id and name.
 */
package com.garreto.localdatabase.systemConfig.model

data class SystemConfigBean(val config_key: String,
        val config_value: List<ConfigValue>){
    data class ConfigValue(val checked:Boolean,val id:Int,val name:String)
}
