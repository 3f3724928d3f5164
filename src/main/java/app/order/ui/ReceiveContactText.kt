/*
 * Builds a label by appending the count, e.g. 3 gives receive-contact3.
 */
package app.order.ui

private object ReceiveContactText : (Int) -> String {
    override fun invoke(count: Int): String {
        return "receive-contact$count"
    }
}
