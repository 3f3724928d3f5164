/*
 * Builds an outlined text field from BasicTextField and Material's outlined decoration box, with a
 * numeric keyboard and a Next action by default. Colors come from the Material theme plus
 * PlaceholderColor and drive the text, cursor, background and border, though the text style's own
 * color takes precedence. A label adds top padding, and the leading icon is a drawable resource
 * id. The placeholder and the border are drawn by ValueTextComposable and ToggleComposable.
 */
package app.datepicker

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.PlaceholderColor

/**
 * Top padding of [TextField] when it has a label.
 */
val SmallPadding: Dp = 8.dp

/**
 * Content padding of [TextField] on every side.
 */
val LargePadding: Dp = 16.dp

/**
 * value and onValueChange go straight to BasicTextField, so the caller owns the text. placeholder
 * is handed to ValueTextComposable unchanged, even when null. One interactionSource feeds both the
 * field and the decoration, so focus styling follows the field's real focus.
 */
@SuppressLint("SuspiciousIndentation")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextField(
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: @Composable (() -> Unit)? = null,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    placeholder: Int? = null,
    leadingIcon: Int,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = TextFieldDefaults.OutlinedTextFieldShape,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next
    ),
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    // Text, cursor and focused border use onSurface and primary, and the unfocused border uses
    // secondary. enabled selects the text and background colors, while isError picks the cursor
    // color and is passed on to the decoration.
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = MaterialTheme.colors.onSurface,
        cursorColor = MaterialTheme.colors.primary,
        focusedBorderColor = MaterialTheme.colors.primary,
        unfocusedBorderColor = MaterialTheme.colors.secondary,
        placeholderColor = PlaceholderColor
    )
    // The style's own color wins over the colors' text color.
    val textColor = textStyle.color.takeOrElse { colors.textColor(enabled).value }
    // Merging writes the resolved color back into the style, because BasicTextField takes its text
    // color only from textStyle.
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

    // Padding comes before background, so a labelled field's 8 dp top gap stays outside the filled
    // shape. The minimum size is applied after both. The decoration box draws the leading icon
    // with no content description and pads the content by 16 dp on every side.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = (if (label != null) modifier.padding(top = SmallPadding) else modifier)
            .background(colors.backgroundColor(enabled).value, shape)
            .defaultMinSize(
                minWidth = TextFieldDefaults.MinWidth,
                minHeight = TextFieldDefaults.MinHeight
            ),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = mergedTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = @Composable { innerTextField ->
            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = isError,
                label = label,
                placeholder = {
                    ValueTextComposable(placeholder)
                },
                leadingIcon = {
                    Icon(painter = painterResource(leadingIcon), contentDescription = null)
                },
                trailingIcon = trailingIcon,
                colors = colors,
                contentPadding = PaddingValues(LargePadding, LargePadding, LargePadding, LargePadding),
                border = {
                    ToggleComposable(enabled, isError, interactionSource, colors, shape)
                }
            )
        }
    )
}
