/*
 * Draws small Material building blocks for order screens: a divider-topped title with an icon, a
 * row led by a colored dot with an optional tap action, a pay-status label, the dot itself and an
 * outlined text button. The row reuses the dot composable, and the others stand alone. Colors come
 * from MaterialTheme and ColorPalette, and sizes from ThemeDimens and Dimensions. The only
 * remembered value is the row's click modifier.
 */
package app.order.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.Sizes as Dimensions
import app.theme2.ThemeDimens
import com.garreto.localdatabase.order.model.OrderBean
import androidx.compose.foundation.clickable
import com.garreto.driver.R

// This excerpt of the OrderScreens file holds the small composables for a title,
// a labeled row, a pay status, a colored dot and a text button.

@Composable
fun showTitle(title: String?) {
    // A null title skips the let block, and the return on a blank title leaves the whole function
    // because let is inline, so nothing is drawn in either case.
    title?.let {
        if (it.isBlank()) return
        // A full-width strip of borderWidth height in the tertiary color acts as a divider above
        // the title.
        Spacer(modifier = Modifier.fillMaxWidth().height(Dimensions().borderWidth).background(ColorPalette.tertiaryColor))
        // Box stacks the icon and the text at the same origin. The text's start padding of icon
        // width plus gap pushes it to the right of the icon, and both share the spaceSmall top
        // offset so they line up.
        Box {
            Image(
                painter = painterResource(2131492907), contentDescription = null,
                modifier = Modifier.padding(top = ThemeDimens.titleIconTopPadding + ThemeDimens.spaceSmall)
            )
            Text(
                text = it, modifier = Modifier.padding(start = ThemeDimens.titleIconWidth + ThemeDimens.titleTextGap, top = ThemeDimens.spaceSmall, bottom = ThemeDimens.spaceSmall), color = MaterialTheme.colors.onBackground,
                fontSize = MaterialTheme.typography.body2.fontSize
            )
        }
    }
}

@Composable
fun showLabeledRow(flag: Boolean, value: String, onDoubleClick: (() -> Unit)? = null) {
    // remember is keyed on onDoubleClick, so this modifier is rebuilt whenever the callback
    // changes.
    val modifier = remember(onDoubleClick) {
        // The callback is wired to clickable, so it fires on a single tap anywhere on the row.
        if (onDoubleClick != null) Modifier.clickable(onClick = onDoubleClick) else Modifier
    }
    Row(modifier = Modifier.fillMaxWidth().padding(bottom = ThemeDimens.spaceSmall).then(modifier), verticalAlignment = Alignment.CenterVertically) {
        // flag picks the dot color: true gives primary, false gives secondary.
        showColorDot(if (flag) MaterialTheme.colors.primary else MaterialTheme.colors.secondary, modifier = Modifier.padding(end = ThemeDimens.dotEndPadding))
        Text(text = value, color = MaterialTheme.colors.onBackground, fontWeight = FontWeight.SemiBold)
        // Only rows with a callback get the weighted Spacer, which pushes the trailing icon to the
        // row's end.
        if (onDoubleClick != null) {
            Spacer(Modifier.weight(1f))
            Image(painter = painterResource(2131492890), contentDescription = null)
        }
    }
}

@Composable
fun payStatus(modifier: Modifier = Modifier, showPayStatus: Boolean, order: OrderBean) {
    if (showPayStatus) {
        // Only a pay_status of exactly 1 counts as paid; 0 or any other value shows the
        // missing-payment text in the error color.
        val text = if (order.pay_status == 1) stringResource(R.string.proofOfPayment) else stringResource(R.string.missingPayment)
        val color = if (order.pay_status == 1) MaterialTheme.colors.primary else ColorPalette.errorColor
        // End alignment with a single line keeps the label flush right inside whatever width the
        // caller's modifier gives it.
        Text(
            text = text, modifier = modifier, color = color, fontSize = MaterialTheme.typography.body2.fontSize,
            textAlign = TextAlign.End, maxLines = 1
        )
    }
}

@Composable
fun showColorDot(color: Color, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.then(Modifier.size(ThemeDimens.dotSize))) {
        // The radius is half the width, so the circle fills the dotSize square; for example, a
        // width of 8 gives a radius of 4.
        drawCircle(color = color, radius = size.width / 2)
    }
}


@Composable
fun showTextButton(text: String, onClick: () -> Unit, width: Float = ThemeDimens.buttonWidth.value, textStyle: TextStyle = MaterialTheme.typography.button) {
    // width is a plain Float that is turned back into dp, so passing 120f gives a 120.dp button.
    // Zero elevation, the onPrimary fill and the primary border give an outlined look, and the
    // empty contentPadding leaves the whole button area to the text.
    Button(
        onClick = onClick,
        modifier = Modifier.width(width.dp).height(ThemeDimens.buttonHeight),
        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.onPrimary, contentColor = MaterialTheme.colors.primary),
        border = BorderStroke(Dimensions().borderWidth, SolidColor(MaterialTheme.colors.primary)),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp), contentPadding = PaddingValues()
    ) {
        Text(text = text, style = textStyle)
    }
}
