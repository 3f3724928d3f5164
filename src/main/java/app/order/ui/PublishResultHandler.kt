/*
 * Result callback that ignores the response content and, on every call, has the activity relaunch
 * its line request in the submit scope with true.
 */
package app.order.ui

import com.garreto.driver.order.ui.PublishItineraryActivity
import com.garreto.localdatabase.BaseResponse
import kotlinx.coroutines.CoroutineScope

class PublishResultHandler(
    private val activity: PublishItineraryActivity,
    private val submitScope: CoroutineScope
) : Function1<BaseResponse<*>, Unit> {

    override fun invoke(response: BaseResponse<*>) {
        activity.launchLineRequest(submitScope, true)
    }
}
