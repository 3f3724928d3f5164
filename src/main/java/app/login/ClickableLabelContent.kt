/*
 * Shows a single-line label from a string resource, in the primary colour at caption size, and
 * calls the stored callback when the label is tapped. invoke takes a RowScope, so an instance can
 * fill a row-scoped content slot.
 */
package app.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.garreto.driver.R

// Renders a single-line text that invokes onClick when tapped.
class ClickableLabelContent(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: RowScope) {
            val label = stringResource(R.string.module_login_privacy_terms)
            val color = MaterialTheme.colors.primary
            val fontSize = MaterialTheme.typography.caption.fontSize
            // maxLines = 1 keeps long text on one line instead of wrapping.
            Text(label, Modifier.clickable(onClick = onClick), color, fontSize,
                maxLines = 1)
    }
}
