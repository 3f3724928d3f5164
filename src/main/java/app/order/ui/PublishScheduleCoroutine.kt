/*
 * Coroutine that publishes a schedule from PublishItineraryActivity. It reads the remaining-seat
 * count from the activity's text view and sends a ScheduleTaskStatusBody through the view model's
 * getScheduleTaskStatus. It then hands the result to handleResult with a callback that relaunches
 * the activity's line request.
 */
package app.order.ui

import com.garreto.driver.order.ui.PublishItineraryActivity
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.handleResult
import com.garreto.localdatabase.order.model.ScheduleTaskStatusBody
import kotlinx.coroutines.CoroutineScope

class PublishScheduleCoroutine(private val activity: PublishItineraryActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val scheduleData = activity.scheduleData
        val idString = scheduleData?.id
        val remainingSeatsText = activity.tvRemainingSeats.text!!.toString()
        // Throws if the text is not a plain integer, for example empty or "3 seats"; "3" becomes
        // 3.
        val remainingSeats = remainingSeatsText.toInt()
        val resultToast = ScheduleTaskStatusBody(1, idString, remainingSeats)
        val viewModelStyle = viewModel.getScheduleTaskStatus(resultToast)
        val callback = PublishResultCallback(activity, scope)
        handleResult(viewModelStyle, callback)
    }
    private class PublishResultCallback(private val activity: PublishItineraryActivity, private val scope: CoroutineScope) : Function1<BaseResponse<*>, Unit> {
        override fun invoke(resultToast: BaseResponse<*>) {
            activity.launchLineRequest(scope, true)
        }
    }
}
