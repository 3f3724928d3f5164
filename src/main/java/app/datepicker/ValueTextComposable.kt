/*
 * Shows the string resource whose id is value, and nothing when it is null.
 */
package app.datepicker

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun ValueTextComposable(value: Int?) {
    if(value != null) {
        Text(
            stringResource(value)
        )
    }
}
