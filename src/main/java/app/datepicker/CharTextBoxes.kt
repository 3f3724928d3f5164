/*
 * Draws a row of character boxes with an invisible text field laid over them to capture typing.
 * renderCharRow gives each box its own character and a flag for the next empty position, then
 * passes these to the shape composable; renderText is one such box. The caller owns the text: the
 * field only reports edits through the callback, so the boxes change only when the caller passes
 * the new value back.
 */
package app.datepicker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Sizes as Dimens

/**
 * Width given to every box by renderCharRow; the height comes from Dimens().charBoxHeight instead.
 */
val itemSize: Dp = 46.dp

@Composable
fun renderText(
    size: Dp,
    text: String,
    fillColor: Boolean,
) {
    // With fillColor false the border has the same primary colour as the background, so only the
    // flagged box shows a visible outline.
    val borderColor = if (fillColor) {
        MaterialTheme.colors.onPrimary
    } else {
        MaterialTheme.colors.primary
    }
    Box(
        modifier =
            Modifier
                .size(size, Dimens().charBoxHeight)
                .background(MaterialTheme.colors.primary, MaterialTheme.shapes.small)
                .border(Dimens().borderWidth, borderColor, MaterialTheme.shapes.small),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            fontSize = MaterialTheme.typography.h4.fontSize,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

@Composable
fun renderCharRow(
    modifier: Modifier = Modifier,
    modifier2: Modifier = Modifier,
    length: Int,
    text: String,
    modifier3: (String) -> Unit = NoOpStringHandler,
    extensions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Go),
    extensions2: KeyboardActions = KeyboardActions(),
    shape: @Composable (Dp, String, Boolean) -> Unit = TextComposables.textContent,
) {
    // The Box stacks the row and the field, so the field, sized to the row by matchParentSize,
    // catches taps anywhere on the boxes.
    Box(
        modifier = modifier,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Example: length 4 and text "12" give boxes "1", "2", "", "" with index 2 flagged;
            // once the text fills every box, no box is flagged.
            for (i in 0 until length) {
                // Weighted spacers go only between boxes, splitting the leftover row width evenly.
                if (i != 0) Spacer(modifier = Modifier.weight(1f))
                val char = text.getOrNull(i)
                val str = char?.toString() ?: ""
                val isActive = i == text.length
                shape(
                    /* componentHeight = */ itemSize,
                    /* text = */ str,
                    /* isActive = */ isActive,
                )
            }
        }
        // NoOpTextToolbar replaces the field's text toolbar here; an edit longer than length is
        // rejected, so the text stays as it was.
        CompositionLocalProvider(LocalTextToolbar provides NoOpTextToolbar) {
            // The field draws nothing over the boxes; it only takes the input
            BasicTextField(
                value = text,
                onValueChange = { if (it.length <= length) modifier3(it) },
                modifier =
                    Modifier
                        .drawWithContent(EmptyDrawContent)
                        .matchParentSize()
                        .then(modifier2),
                keyboardOptions = extensions,
                keyboardActions = extensions2,
            )
        }
    }
}
