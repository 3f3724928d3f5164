/*
 * A shared String callback that ignores whatever value it receives.
 */
package app.order.ui

object IgnoreStringLambda : (String) -> Unit {
    override fun invoke(p1: String) {}
}
