/*
 * Click action that reads the marked schedule's batch number at click time and requests that
 * batch's received-order stats. It then passes the result, the error flow and a
 * MarkScheduleResultCallback to the view model's collectResult.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.State
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import app.driver.ui.DefaultErrorDataFlow

class MarkScheduleAction(private val viewModel: OrderViewModel, private val markedStatus: State<MarkedScheduleStatus>, private val errorFlow: DefaultErrorDataFlow, private val context: Context) : () -> Unit {
    override fun invoke() {
        val receivedOrdersStatsState = viewModel.loadReceivedOrdersStats(markedStatus.value.batch_num)
        viewModel.collectResult(receivedOrdersStatsState, errorFlow, MarkScheduleResultCallback(context))
    }
}
