/*
 * Moves a float value as a shake: each 200 ms cycle swings it from 0 up to 10, back through 0 down
 * to -10, and returns to 0.
 */
package app.login

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes

// Shake offset keyframes, repeated indefinitely
internal suspend fun animAndVibrateContinuation(
    animatable: Animatable<Float, AnimationVector1D>
) {
    // The spec repeats without end, so this call suspends until the calling coroutine is
    // cancelled.
    animatable.animateTo(
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 200
                // Extremes are 50 ms apart, so one full right-left swing takes the whole 200 ms.
                0f at 0
                10f at 50
                0f at 100
                -10f at 150
                0f at 200
            },
            repeatMode = RepeatMode.Restart,
            initialStartOffset = StartOffset(offsetMillis = 0)
        )
    )
}
