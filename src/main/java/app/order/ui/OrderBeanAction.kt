/*
 * Binds one order bean to a selection callback as a no-argument click action.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean

class OrderBeanAction(
	private val onSelect: (OrderBean) -> Unit,
	private val bean: OrderBean
) : () -> Unit {
	override fun invoke() {
		onSelect(bean)
	}
}
