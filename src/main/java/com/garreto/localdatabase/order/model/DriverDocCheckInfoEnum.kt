/*
 * Enumerates channels, each pairing a display title with a numeric code.
 */
package com.garreto.localdatabase.order.model

enum class DriverDocCheckInfoEnum(val title: String, val code: Int) {
    XIECHNEG("携程",2),
    FEIZHU("飞猪",14),
    DIDI("滴滴",15)
}
