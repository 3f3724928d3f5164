package app.swipe

import androidx.compose.ui.Modifier

/**
 * The swipe gesture as a plain modifier: drags up to [threshold] pixels, reports the offset to
 * [onSwiping] and calls [onCompleted] when the fling would have reached the end.
 */
fun SwipeModifier(
    threshold: Float,
    onSwiping: (Float) -> Unit,
    onCompleted: () -> Unit,
): Modifier = Modifier.swipeToComplete(threshold, onSwiping, onCompleted)
