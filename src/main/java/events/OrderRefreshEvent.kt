package events

import app.common.DateFormatter

/**
 * A refresh request for the order square's schedule: screens key their effects on [trigger], so
 * raising it makes them load again. It is raised when an itinerary page closes after a save or a
 * cancel (UpdateStatusAndFinishCoroutine records the time as DateFormatter.startTime).
 */
object OrderRefreshEvent {
    val trigger: Long get() = DateFormatter.startTime.value
}
