/*
 * Two stateless composables for order screens. The first is a trip card showing departure date and
 * time, route text, remaining seats, a fixed status label and an image. The second is an action
 * button whose border, elevation and text color follow its enabled flag. The card emits nothing
 * when showYo is false. When it is true, a weighted left text column takes the spare width and a
 * right column is aligned to the end. Callers supply the text, the epoch time and the click
 * lambdas.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.common.DateFormatter
import app.datepicker.VerticalSpacer
import app.theme.Sizes as AppDimens
import app.theme2.ThemeColors
import app.theme2.ThemeDimens

/** 行程卡片：出发时间、行程、余座与出车状态 */
@Composable
fun showTripVacancyCard(
    showYo: Boolean,
    context: Context,
    time: Long, trip: String, vacancy: String,
    onAction: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // When showYo is false not even the top spacer is emitted, so the card leaves no gap in its
    // parent.
    if (showYo) {
        VerticalSpacer(ThemeDimens.cardSpacing)
        // clickable comes before the end padding, so the padded strip also triggers onClick; the
        // background uses the small theme shape.
        Row(
            Modifier
                .height(ThemeDimens.cardHeight)
                .fillMaxWidth()
                .background(ThemeColors.cardBackground, MaterialTheme.shapes.small)
                .clickable { onClick() }
                .padding(end = ThemeDimens.cardSpacing),
        ) {
            // weight(1f) gives this column whatever width the right column leaves, so long trip
            // text is squeezed here instead of pushing the status off the card.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = ThemeDimens.cardHorizontalPadding)
                    .weight(1f),
            ) {
                // Date and time strings are joined with no separator, so any spacing must come
                // from what DateFormatter returns.
                val content = DateFormatter.formatDate(context, time) + DateFormatter.formatTime(context, time)
                Text(
                    text = content,
                    color = MaterialTheme.colors.primary,
                    fontSize = ThemeDimens.cardTimeTextSize,
                    fontWeight = FontWeight.W600,
                )
                VerticalSpacer(ThemeDimens.cardSpacing)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weighted trip text fills the row, and the seat label keeps its own width
                    // at the end.
                    Text(
                        text = trip,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.W700,
                        style = MaterialTheme.typography.body1,
                    )
                    Row {
                        // vacancy is inserted as given, so "3" shows as 余3座 and an empty string
                        // shows 余座.
                        Text(
                            text = "余${vacancy}座",
                            modifier = Modifier.padding(start = ThemeDimens.itemGap),
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.W600,
                            style = MaterialTheme.typography.body1,
                        )
                    }
                }
            }
            // With no weight this column takes only its content width; End alignment right-aligns
            // the status row and the image.
            Column(
                modifier = Modifier.fillMaxHeight(),
                horizontalAlignment = Alignment.End,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This status text is fixed and depends on no parameter.
                    Text(
                        text = "出车中",
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.W600,
                    )
                    // The divider's length comes only from ThemeDimens.dividerWidth, after its
                    // start padding.
                    Divider(
                        modifier = Modifier
                            .padding(start = ThemeDimens.dividerStartPadding)
                            .width(ThemeDimens.dividerWidth),
                        thickness = ThemeDimens.dividerThickness,
                    )
                }
                // A null contentDescription makes accessibility services treat the image as
                // decorative.
                Image(
                    painter = painterResource(2131492911),
                    contentDescription = null,
                    modifier = Modifier.padding(top = ThemeDimens.itemGap),
                )
            }
        }
    }
}

/** 操作按钮，选中时带主题色边框 */
@Composable
fun showActionButton(
    text: String, enabled: Boolean, onClick: () -> Unit,
) {
    // When enabled, a primary-colored border in the small shape is added; otherwise the empty
    // Modifier adds nothing to the chain.
    val borderModifier = if (enabled) {
        Modifier.border(
            AppDimens().borderWidth,
            MaterialTheme.colors.primary,
            MaterialTheme.shapes.small,
        )
    } else {
        Modifier
    }
    // enabled only changes the look, since Button's own enabled parameter is not set, so onClick
    // fires in both states. The end padding sits outside the border, so that gap is not outlined.
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(end = ThemeDimens.buttonEndPadding)
            .then(borderModifier)
            .height(AppDimens().buttonHeight)
            .widthIn(min = ThemeDimens.buttonMinWidth),
        elevation = if (enabled) {
            // Enabled buttons are drawn flat and rely on the border, while the else branch keeps
            // default Material elevation.
            ButtonDefaults.elevation(defaultElevation = 0.dp)
        } else {
            ButtonDefaults.elevation()
        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = if (enabled) MaterialTheme.colors.primary else MaterialTheme.colors.onBackground,
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        // The text size comes from body2, and zero content padding leaves the text's space to the
        // button's height and minimum width.
        Text(text = text, fontSize = MaterialTheme.typography.body2.fontSize)
    }
}
