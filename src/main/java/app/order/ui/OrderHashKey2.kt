/*
 * Function value that keys an OrderBean by its hashCode, so equal beans give equal keys.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean

val OrderHashKey2: (OrderBean) -> Int = { order: OrderBean ->
    order.hashCode()
}
