package app.order.ui

import androidx.compose.runtime.State
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import com.garreto.localdatabase.order.model.OrderBean

class ScheduleStatusAction(
	private val bean: OrderBean,
	private val onConfirm: (String, String) -> Unit,
	private val statusState: State<MarkedScheduleStatus>
) : () -> Unit {
	/**
	 * statusState is read at click time, so the current batch_num is sent.
	 */
	override fun invoke() {
		val closeCause = closeCauseOf(bean)

		onConfirm(statusState.value.batch_num, closeCause)
	}
}

/** The configuration key of the order's cancel reasons (closeReasonKey), under the name this action reads. */
private fun closeCauseOf(bean: OrderBean): String = closeReasonKey(bean)
