/*
 * Wraps a path handler as a no-argument action that passes null.
 */
package app.order.ui

import map.MapNaviPath

class EventDispatchAction(private val onEvent: (MapNaviPath?) -> Unit) : () -> Unit {
    override fun invoke() = onEvent(null)
}
