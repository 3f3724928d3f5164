/*
 * Suspending step that saves a schedule task through the activity's view model and passes the
 * outcome to handleResult together with a PublishResultHandler.
 */
package app.order.ui

import com.garreto.driver.order.ui.PublishItineraryActivity
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.handleResult
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import kotlinx.coroutines.CoroutineScope

class SubmitScheduleCoroutine(
    private val activity: PublishItineraryActivity,
    private val data: ScheduleTaskCreateBody
) {

    suspend operator fun invoke(submitScope: CoroutineScope) {
        // With no scheduleData on the activity the body is sent as a create; otherwise the same
        // body is sent as an update.
        val addScheduleResourcesChangedHandler = if (activity.scheduleData == null) {
            activity.viewModel.scheduleTaskCreate(data)
        } else {
            activity.viewModel.scheduleTaskUpdate(data)
        }

        handleResult(
            result =addScheduleResourcesChangedHandler,
            call = PublishResultHandler(activity, submitScope)
        )

    }
}
