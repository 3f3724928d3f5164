/*
 * Casts any value to Number and converts it to Int; non-numbers throw ClassCastException.
 */
package app.order.ui

class NumberToIntLambda : (Any) -> Int {
    override fun invoke(value: Any): Int {
        return (value as Number).toInt()
    }

    companion object {
        val instance = NumberToIntLambda()
    }
}
