/*
 * A stateless no-op callback; invoking it does nothing and returns Unit.
 */
package app.order.ui

/** 空回调 */
private object ReturnUnitLambda2 : () -> Unit {
    override fun invoke() {}
}
