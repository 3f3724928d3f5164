/*
 * Holds one optional virtual mobile string, which is null unless set.
 */
package com.garreto.localdatabase.order.model

data class VirtualPhone(
    var virtual_mobile: String? = null
)
