/*
 * Converts a 0..100 percentage into the 0..1 fraction a linear progress indicator expects, with
 * rounded corners.
 */
package app.datepicker

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

/** The update download's progress (0..100) as a bar with rounded ends. */
@Composable
fun UpdateProgressBar(modifier: Modifier, progress: Int, cornerRadius: Dp) {
    // For example, 45 gives 0.45. Values outside 0..100 are not clamped here.
    LinearProgressIndicator(progress = progress / 100f, modifier = modifier.clip(RoundedCornerShape(cornerRadius)))
}
