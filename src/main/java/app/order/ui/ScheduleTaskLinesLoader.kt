/*
 * Loads schedule task lines for the activity's current position and picks the line to select. The
 * request and the activity reads run on the main dispatcher. The response replaces the activity's
 * line list. A draft schedule selects the line matching its line id; otherwise, hit lines are
 * selected, bound and used to load the driver address. An empty list shows a long toast instead.
 */
package app.order.ui

import com.garreto.driver.R
import com.garreto.driver.order.ui.PublishItineraryActivity
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.order.model.LocationBody
import com.garreto.localdatabase.order.model.ScheduleLineIsHitEnum
import com.garreto.localdatabase.order.model.ScheduleLocation
import com.garreto.localdatabase.order.model.ScheduleTaskLineBean
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.data.OrderRepository.onResult
import app.data.OrderRepository.toast
import com.garreto.driver.main.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScheduleTaskLinesLoader(
    private val activity: PublishItineraryActivity
) {
    /**
     * Reads activity fields and starts the request on the main dispatcher.
     */
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        ScheduleLocationFetcher(activity)()
    }

    private class ScheduleLocationFetcher(
        private val activity: PublishItineraryActivity
    ) {
        suspend operator fun invoke() {
            val model = activity.viewModel
            // Longitude and latitude are sent as strings built with toString.
            val param = LocationBody(
                ScheduleLocation(lng = activity.longitude.toString(), lat = activity.latitude.toString())
            )

            model.scheduleTaskLines(param).onResult(ScheduleTaskLinesCallback(activity))
        }

        private class ScheduleTaskLinesCallback(
            private val activity: PublishItineraryActivity
        ) : (BaseResponse<List<ScheduleTaskLineBean>?>) -> Unit {
            override fun invoke(response: BaseResponse<List<ScheduleTaskLineBean>?>) {
                activity.lineFlow.clear()
                // A null data list is treated as empty, so the list is always cleared and
                // refilled.
                activity.lineFlow.addAll(response.data ?: emptyList())

                if(activity.lineFlow.size!=0) {
                    for (line in activity.lineFlow) {
                        // A schedule whose schedules_id is null or 0 takes this branch for every
                        // line, e.g. schedules_id null becomes 0, so hit lines are never bound in
                        // that case.
                        if(activity.scheduleData != null && (activity.scheduleData?.schedules_id ?: 0) == 0){
                            val selected = activity.scheduleData?.let { it.line_id == line.auto_dispatch.line_id } ?: false
                            if(selected){
                                // When several lines match, the last one in the list stays
                                // selected.
                                activity.selectedLine = line
                            }
                            continue
                        }
                        // Each hit line is bound and triggers an address load, so with several
                        // hits the last one ends up selected.
                        if (line.is_hit == ScheduleLineIsHitEnum.HIT.code) {
                            activity.selectedLine = line
                            activity.bindLineInfo(line)
                            activity.loadDriverAddress(activity.selectedLine?.id.toString())
                        }
                    }
                }else{
                    val loadFailureMessage = activity.getString(R.string.module_order_no_select_route_tip)
                    try {
                        // The toast is shared, so any toast still showing is cancelled and only
                        // the newest message remains.
                        toast?.cancel()
                        toast = Toast.makeText(Application.mContext, loadFailureMessage, Toast.LENGTH_LONG)
                        toast?.show()

                    }catch (e: Exception) {
                        // Toast creation needs a Looper, so it is retried on the main thread
                        Handler(Looper.getMainLooper()).post {
                            toast = Toast.makeText(Application.mContext, loadFailureMessage, Toast.LENGTH_LONG)
                            toast?.show()
                        }
                    }
                }
            }
        }
    }
}
