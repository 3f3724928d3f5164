/*
 * Starts schedule submission by launching, on the main dispatcher in the given scope, a coroutine
 * that runs SubmitScheduleCoroutine.
 */
package app.order.ui

import com.garreto.driver.order.ui.PublishItineraryActivity
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PublishScheduleCoroutine2(
    private val activity: PublishItineraryActivity,
    private val data: ScheduleTaskCreateBody
) {
    fun run(submitScope: CoroutineScope){
        // SubmitScheduleCoroutine receives this launched coroutine's own scope, not submitScope.
        submitScope.launch(Dispatchers.Main){
            SubmitScheduleCoroutine(activity,  data).invoke(this)
        }
    }
}
