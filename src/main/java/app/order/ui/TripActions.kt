/*
 * Groups the five click callbacks for a trip: call, swipe, more, start point and end point.
 */
package app.order.ui

data class TripActions(
    val onCall: () -> Unit,
    val onSwipe: () -> Unit,
    val onMoreAction: () -> Unit,
    val onStartPointClick: () -> Unit,
    val onEndPointClick: () -> Unit
)
