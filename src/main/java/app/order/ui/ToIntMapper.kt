/*
 * Converts any Number to Int, truncating fractions; other types throw ClassCastException.
 */
package app.order.ui

object ToIntMapper : (Any) -> Int {
    override fun invoke(value: Any): Int {
        return (value as Number).toInt()
    }
}
