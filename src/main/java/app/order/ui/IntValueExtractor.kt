/*
 * Converts any Number to Int, dropping any fraction; a non-Number value throws ClassCastException.
 */
package app.order.ui

object IntValueExtractor : (Any) -> Int {
    override fun invoke(value: Any): Int = (value as Number).toInt()
}
