/*
 * Final step of publishing an itinerary: it sends the app-ground broadcast with audio on and
 * success as autoDispatch, sets DateFormatter.startTime to the current time, then finishes the
 * activity.
 */
package app.order.ui

import app.common.DateFormatter
import app.lottie.LottieComposeUtils
import com.garreto.driver.order.ui.PublishItineraryActivity

class UpdateStatusAndFinishCoroutine(
    private val activity: PublishItineraryActivity,
    private val success: Boolean,
) {
    suspend operator fun invoke() {
        LottieComposeUtils.sendAppGroundBroadcast(activity,true ,
            playAudio = true, autoDispatch = success)
        DateFormatter.startTime.value = System.currentTimeMillis()
        activity.finish()
    }
}
