/*
 * Receives raw touch events from the map view, as passed into MapScreen.
 */
package map

import android.view.MotionEvent

fun interface MapOnTouchListener {
    fun onTouch(event: MotionEvent)
}
