/*
 * Zero-argument action that forwards each invocation to the wrapped callback.
 */
package app.order.ui

class InvokeCallbackAction2(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
