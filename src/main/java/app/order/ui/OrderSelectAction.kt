/*
 * Binds one MapNaviPath to a callback, so it can run without arguments.
 */
package app.order.ui

import map.MapNaviPath

class OrderSelectAction(val block: (MapNaviPath) -> Unit, val item: MapNaviPath) : () -> Unit {
    override fun invoke() {
        block(item)
    }

}
