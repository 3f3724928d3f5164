/*
 * Confirm click action for one order that calls the view model's confirm with the error callback
 * and a phone-dial action built from the context.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.driver.ui.DefaultErrorDataFlow
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class OrderConfirmAction(
	private val isProcessing: MutableState<Boolean>,
	private val bean: OrderBean,
	private val viewModel: OrderViewModel,
	private val callback: DefaultErrorDataFlow,
	private val context: Context
) : () -> Unit {
	override fun invoke() {
		// Clicks are ignored while isProcessing is true; this class only reads that flag.
		if (!isProcessing.value) {
			"orderNum:" + bean.batch_num
			viewModel.confirm(
				bean,
				callback,
				DialPhoneAction4(context)
			)
		}
	}
}
