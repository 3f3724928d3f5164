/*
 * Provides one composable that shows an indeterminate spinner, centred across the full width, as a
 * list footer.
 */
package app.datepicker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The footer of a paged list while its next page loads (RefreshComposables.itemContent). */
object ListFooter {
    @Composable
    fun Footer() {
        // The 12 dp padding on each side around the 24 dp spinner makes a band about 48 dp tall.
        Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
            // No progress value is passed, so the indicator spins without end.
            CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
        }
    }
}
