package app.datepicker

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope

/**
 * @param scrollBy is called with the accumulated fling offset when a fling finishes.
 */
class CustomFlingBehavior (
    val flingDecay: DecayAnimationSpec<Float>,
    val scrollBy: (value: Float) -> Float,
): FlingBehavior {
    /**
     * Sum of every delta in the current fling; reset to 0 once scrollBy has received it.
     */
    private var offset = 0f

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        var velocityLeft = initialVelocity
        // Only flings faster than 1 run the decay animation.
        return if (Math.abs(initialVelocity) > 1f) {
            var lastValue = 0f
            val animation = AnimationState(initialValue = 0f, initialVelocity = initialVelocity)
            animation.animateDecay(flingDecay) {
                val delta = value - lastValue
                val consumed = this@performFling.scrollBy(delta)
                lastValue = value
                velocityLeft = velocity

                // Adds the full delta, not just the consumed part, so scrollBy sees the whole
                // distance.
                offset += delta

                // avoid rounding errors and stop if anything is unconsumed
                if (Math.abs(delta - consumed) > 0.5f) {
                    this.cancelAnimation()
                }
            }
            this@CustomFlingBehavior.scrollBy(offset)
            offset = 0f
            // Returns the velocity from the last frame, so leftover velocity is passed on.
            velocityLeft
        } else {
            // offset is 0 here unless an earlier decay was interrupted before its reset.
            this@CustomFlingBehavior.scrollBy(offset)
            velocityLeft
        }
    }
}
