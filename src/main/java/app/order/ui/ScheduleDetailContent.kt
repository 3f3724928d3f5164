/*
 * Callback that calls showDistanceInfo for the two stored DistanceResult2 values. It passes
 * changedFlags with the lowest bit set, so 4 becomes 5.
 */
package app.order.ui

import map.DistanceResult2

internal class ScheduleDetailContent(
    private val first: DistanceResult2,
    private val second: DistanceResult2,
    private val changedFlags: Int
) : (h0.g_2, Int) -> Unit {

    override fun invoke(composer: h0.g_2, changed: Int) {
        showDistanceInfo(
            first,
            second,
            composer,
            changedFlags or 1
        )
    }
}
