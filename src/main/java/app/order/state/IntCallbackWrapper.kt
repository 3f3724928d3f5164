/*
 * Adapts an Int callback to Any? input, so a Number such as 2.9 reaches the callback as 2.
 */
package app.order.state

class IntCallbackWrapper(private val callback: (Int) -> Unit) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val intValue = (value as Number).toInt()
        this.callback(intValue)
    }

}
