/*
 * Converts any Number to Int through toInt; for a Double, 2.9 becomes 2.
 */
package app.order.ui

private object ToIntMapper2 : (Number) -> Int {
    override fun invoke(value: Number): Int = value.toInt()
}
