/*
 * Key function: casts its argument to OrderBean and returns its hashCode.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean

internal object OrderHashKey : (Any) -> Int {
    override fun invoke(it: Any): Int {
        return (it as OrderBean).hashCode()
    }
}
