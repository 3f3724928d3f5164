/*
 * Makes content draggable sideways within a limited range and springs it back on release,
 * reporting completion for strong swipes. A pointer loop waits for a press, follows the horizontal
 * drag by snapping one shared Animatable, records positions for velocity, then launches a return
 * animation to 0. That Animatable drives the layout offset, and each new value is passed to
 * onOffsetChanged.
 */
package app.swipe

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Lets the content be dragged horizontally between 0 and [maxDistance].
 * On release the content animates back to the start; if the fling would have carried it
 * to within a small threshold of [maxDistance], [onComplete] is called.
 */
fun Modifier.swipeToComplete(
    maxDistance: Float,
    onOffsetChanged: (Float) -> Unit,
    onComplete: () -> Unit,
): Modifier = composed {
    val offsetAnimatable = remember { Animatable(0f) }
    // For example, at density 2 this is 60 px, so with maxDistance 300 any projected rest beyond
    // 240 px counts as complete.
    val completeThreshold = with(LocalDensity.current) { 30.dp.toPx() }
    pointerInput(Unit) {
        val decay = splineBasedDecay<Float>(this)
        coroutineScope {
            while (true) {
                // Each loop pass handles one gesture; the release animation runs in its own
                // coroutine while the loop waits for the next press.
                val pointerId = awaitPointerEventScope { awaitFirstDown().id }
                val velocityTracker = VelocityTracker()
                // Halts a running return animation so the new drag continues from the current
                // position.
                offsetAnimatable.stop()
                awaitPointerEventScope {
                    horizontalDrag(pointerId) { change ->
                        val newValue = offsetAnimatable.value + change.positionChange().x
                        // Moves that would leave the open range are ignored entirely, including
                        // for velocity tracking.
                        if (newValue > 0f && newValue < maxDistance) {
                            launch {
                                offsetAnimatable.snapTo(newValue)
                                onOffsetChanged(newValue)
                            }
                            velocityTracker.addPosition(change.uptimeMillis, change.position)
                        }
                    }
                }
                val velocity = velocityTracker.calculateVelocity().x
                // Where a fling with the release velocity would have come to rest
                val targetOffset = decay.calculateTargetValue(offsetAnimatable.value, velocity)
                launch {
                    offsetAnimatable.animateTo(targetValue = 0f, initialVelocity = velocity) {
                        onOffsetChanged(value)
                    }
                    // Runs only after animateTo returns, so completion is reported once the
                    // content is back at 0.
                    if (abs(targetOffset) > maxDistance - completeThreshold) onComplete()
                }
            }
        }
    }.offset { IntOffset(offsetAnimatable.value.roundToInt(), 0) }
}
