/*
 * Adapts a plain callback into a function object that calls it on invoke.
 */
package app.datepicker

internal class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
