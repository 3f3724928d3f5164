/*
 * Composable icon button that runs the given click callback and shows loadingIconLambda as its
 * content.
 */
package app.order.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun OrderActionButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        content = loadingIconLambda
    )
}
