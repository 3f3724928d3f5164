package app.datepicker

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Empty space of the given height between the rows of a column. */
@Composable
fun VerticalSpacer(height: Dp) {
    Spacer(Modifier.height(height))
}
