/*
 * Binds one driving strategy to a click callback as a no-argument action.
 */
package app.order.ui

import map.DrivingStrategy

class ShowItemAction(
	private val onClick: (DrivingStrategy) -> Unit,
	private val item: DrivingStrategy
) : () -> Unit {
	override fun invoke() {
		onClick(item)
	}
}
