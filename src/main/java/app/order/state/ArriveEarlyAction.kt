/*
 * Confirms arrival at an order's destination only when the device is not too far from it. invoke
 * gets the rounded arrival point from the path calculator and asks the map worker whether the
 * current position is too far. It then either passes the order to the schedule status holder's
 * arrival action or reports a local error through the error flow.
 */
package app.order.state

import app.driver.ui.DefaultErrorDataFlow
import app.playback.MainApplication
import com.garreto.driver.R
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.OrderBean

class ArriveEarlyAction(
    private val viewModel: OrderViewModel,
    private val context: MainApplication,
    private val orderBean: OrderBean,
    private val resultHandler: DefaultErrorDataFlow,
    private val onResult: (OrderBean) -> Unit,
    private val onFinal: () -> Unit,
) {
    suspend operator fun invoke() {
        // The `!!` throws if no path calculator has been set on the map worker, so invoke fails
        // before the distance check runs.
        val navi = viewModel.mapWorker.naviPathCalculator!!

        // 取得目標點經緯度。
        val arrive = navi.arrivePoint(orderBean)

        // 檢查是否太遠。
        val isTooFar = viewModel.mapWorker.isTooFar(context, arrive)

        if (!isTooFar) {
            // 執行到達動作。
            viewModel.scheduleStatusHolder.actionArrive(orderBean, resultHandler, {
                // The arrival is confirmed: onResult gets the order, and the tone plays.
                onResult(orderBean)
                viewModel.scheduleStatusHolder.playOrderTone(orderBean)
            }, onFinal)
        } else {
            val errorMessage = context.getString(R.string.Driver_permit_check_mobile_fail_note)
            // The local error is wrapped as a successful result carrying a response with errcode
            // Int.MAX_VALUE and the message, so it goes through the same handleError path as a
            // server response.
            resultHandler.handleError(
                Result.Success(
                    BaseResponse<Any>().apply {
                        errcode = Int.MAX_VALUE
                        errmsg = errorMessage
                    },
                ),
            )
        }
    }
}
