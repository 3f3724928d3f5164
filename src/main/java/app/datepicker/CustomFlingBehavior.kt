package app.datepicker

import s.s_2
import u.b0_2
import u.q0_2

/**
 * @param scrollBy is called with the accumulated fling offset when a fling finishes.
 */
class CustomFlingBehavior (
    val flingDecay: s_2<Float>,
    val scrollBy: (value: Float) -> Float,
): b0_2 {
    /**
     * Sum of every delta in the current fling; reset to 0 once scrollBy has received it.
     */
    private var offset = 0f

    override suspend fun q0_2.a(initialVelocity: Float): Float {
        var velocityLeft = initialVelocity
        // Only flings faster than 1 run the decay animation.
        return if (Math.abs(initialVelocity) > 1f) {
            var lastValue = 0f
            val animation = c0.b1_2.d(0f, initialVelocity, 28)
            s.u0_2.c(animation, flingDecay) {
                val delta = b() - lastValue
                val consumed = this@a.a(delta)
                lastValue = b()
                velocityLeft = c()

                // Adds the full delta, not just the consumed part, so scrollBy sees the whole
                // distance.
                offset += delta

                // avoid rounding errors and stop if anything is unconsumed
                if (Math.abs(delta - consumed) > 0.5f) {
                    this.a()
                }
            }
            scrollBy(offset)
            offset = 0f
            // Returns the velocity from the last frame, so leftover velocity is passed on.
            velocityLeft
        } else {
            // offset is 0 here unless an earlier decay was interrupted before its reset.
            scrollBy(offset)
            velocityLeft
        }
    }
}
