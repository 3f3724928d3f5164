/*
 * Draws the outlined border of a Material text field by delegating to the experimental BorderBox.
 */
package app.datepicker

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ToggleComposable(
    enabled: Boolean,
    isError: Boolean,
    interactionSource: InteractionSource,
    colors: TextFieldColors,
    shape: Shape,
) {
    // The border's color follows the enabled, error and focus state read from interactionSource,
    // using the given colors and shape.
    TextFieldDefaults.BorderBox(enabled, isError, interactionSource, colors, shape)
}
