/*
 * Updates the publish-itinerary screen after a date is picked: it shows the date, hides the
 * no-address image and the schedule tip, then may show the tip again.
 */
package app.order.ui

import android.view.View
import com.garreto.driver.R
import com.garreto.driver.order.ui.PublishItineraryActivity
import app.common.DateFormatter

class PublishDateSelectedHandler(
    private val activity: PublishItineraryActivity
) : (String, String?) -> Unit {
    override fun invoke(useDate: String, timestamp: String?) {
        activity.tvItineraryDate.text = useDate
        activity.imgNoAddress.visibility = View.GONE
        activity.linearScheduleTip.visibility = View.GONE
        // With a timestamp the start time is stored and the tomorrow-publish tip shows only for
        // dates with the checked prefix; a null timestamp keeps startTimeMillis and shows the
        // dispatching-waiting tip.
        if (timestamp != null) {
            activity.startTimeMillis = DateFormatter.parseTimestamp(timestamp)
            if (useDate.startsWith("明天")) {
                activity.linearScheduleTip.visibility = View.VISIBLE
                activity.tvScheduleTip.text = activity.getString(R.string.msg_tomorrow_publish_tips)
            }
        } else {
            activity.linearScheduleTip.visibility = View.VISIBLE
            activity.tvScheduleTip.text = activity.getString(R.string.dispatching_waiting_tip)
        }
    }
}
