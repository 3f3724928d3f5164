/*
 * Holds string constants; all joins the codes one through four with commas.
 */
package com.garreto.localdatabase.order.model

object TotalCountType {
    const val all="1,2,3,4"
    const val order ="1"
    const val money ="2"
}
