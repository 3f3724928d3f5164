/*
 * Keeps a raw result and a label. On invokeSuspend it sets the label's top bit and calls
 * OrderViewModel.isMapReady again with itself, returning that call's result.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import kotlin.jvm.internal.Ref

class SyncCallActionContinuation2 (private val model: OrderViewModel) {

    var resultRef: Ref.ObjectRef<*>? = null

    var rawResult: Any? = null
    var label: Int = 0

    fun invokeSuspend(result: Any?): Any? {
        this.rawResult = result
        this.label = this.label or Int.MIN_VALUE
        return OrderViewModel.isMapReady(this.model, null, this)
    }

}
