/*
 * Shows a progress circle with a text line centered under it while the caller's flag is set.
 */
package app.order.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

/** While [visible], a progress circle above the text [textRes]. */
@Composable
fun LoadingIndicator(visible: Boolean, textRes: Int) {
    // With visible false nothing is composed, so the indicator takes no space.
    if (visible) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator()
            Text(stringResource(textRes))
        }
    }
}
