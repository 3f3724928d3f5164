package app.datepicker

import t.u2_2

class WheelSnapCoroutine(
    private val scrollState: u2_2,
    private val itemHeight: Int,
    private val itemHeightDp: Float,
    private val onSnap: (Int) -> Unit
) {

    suspend fun run() {
        val value = scrollState.a()
        val itemCount = value / itemHeight
        // Offset past the last whole item, e.g. value 230 with itemHeight 100 gives itemCount 2
        // and offset 30.
        val flingBehavior = scrollState.a() - (itemHeight * itemCount).toFloat()

        // Debug message; it is built but not written anywhere.
        val message = buildString {
            append("scrollValue:").append(scrollState.a())
            append(" itemHeightDp:").append(h2.d.b(itemHeightDp))
            append(" itemHeight:").append(itemHeight)
            append(" itemCount:").append(itemCount)
            append(" flingBehavior:").append(flingBehavior)
        }
        // Offsets below half an item (integer half) scroll back to the boundary, giving index
        // itemCount + 1; otherwise they scroll forward to the next one.
        val layoutIndex = if (flingBehavior < itemHeight / 2) {
            u.p0_2.c(scrollState, -flingBehavior)
            itemCount + 1
        } else {
            u.p0_2.c(scrollState, itemHeight - flingBehavior)
            itemCount + 2
        }
        onSnap(layoutIndex)
    }
}
