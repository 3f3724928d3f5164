/*
 * Snaps a scroll position to the nearest item boundary, then reports an index derived from it
 * through onSnap.
 */
package app.datepicker

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.unit.Dp

class WheelSnapCoroutine(
    private val scrollState: ScrollState,
    private val itemHeight: Int,
    private val itemHeightDp: Dp,
    private val onSnap: (Int) -> Unit
) {

    suspend fun run() {
        val value = scrollState.value
        val itemCount = value / itemHeight
        // The offset past the last whole item. For example, value 230 with itemHeight 100 gives
        // itemCount 2 and an offset of 30.
        val flingBehavior = scrollState.value - (itemHeight * itemCount).toFloat()

        // Debug message; it is built but not written anywhere.
        val message = buildString {
            append("scrollValue:").append(scrollState.value)
            append(" itemHeightDp:").append(itemHeightDp.toString())
            append(" itemHeight:").append(itemHeight)
            append(" itemCount:").append(itemCount)
            append(" flingBehavior:").append(flingBehavior)
        }
        // itemHeight / 2 uses integer division. A smaller offset scrolls back (230 to 200, index
        // 3); otherwise the position scrolls forward (250 to 300, index 4).
        val layoutIndex = if (flingBehavior < itemHeight / 2) {
            scrollState.scrollBy(-flingBehavior)
            itemCount + 1
        } else {
            scrollState.scrollBy(itemHeight - flingBehavior)
            itemCount + 2
        }
        onSnap(layoutIndex)
    }
}
