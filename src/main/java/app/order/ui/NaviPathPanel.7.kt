package app.order.ui

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.datepicker.WidthSpacer
import app.dimens.LabelDimens
import app.theme.ControlSizes
import app.theme.InsetValues
import app.theme2.ThemeDimens
import map.DistanceResult2

@Composable
fun ContentSurface(
    @DrawableRes iconResId: Int = R.drawable.ic_outline_location_on_24,
    @StringRes textResId: Int = R.string.gps_status,
    enabled: Boolean,
    onClick: () -> Unit = {}
){
    // Zero content padding lets the icon and text fit inside the fixed buttonSize. The button is
    // raised only at rest.
    Button(
        onClick = onClick,
        shape = MaterialTheme.shapes.medium,
        modifier = Modifier
            .padding(end = ThemeDimens.buttonPaddingEnd, bottom = ThemeDimens.buttonPaddingBottom)
            .size(ThemeDimens.buttonSize),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 1.dp,
            pressedElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp
        ),
        contentPadding = PaddingValues(0.dp),
        // enabled marks the selected state and swaps the fill and content colours
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (enabled) MaterialTheme.colors.primary else MaterialTheme.colors.onPrimary,
            contentColor = if (enabled) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onBackground
        )
    ) {
        // The description is null because the text below names the button.
        Icon(painter = painterResource(iconResId), contentDescription = null)
        Text(text = stringResource(textResId))
    }
}
@SuppressLint("StringFormatInvalid")
@Composable
fun DurationPanel(
    distance: DistanceResult2? = null,
    onClick: () -> Unit = {}
) {
    // statusBarsPadding comes before height, so the row is the status bar inset plus controlHeight
    // tall, and the controls sit below the inset.
    Row(
        modifier = Modifier
            .statusBarsPadding()
            .height(ControlSizes().controlHeight)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is square, with the same height as the row.
        IconButton(
            onClick = onClick,
            modifier = Modifier.size(ControlSizes().controlHeight)
        ) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }
        // With a null distance only the back button is shown and no badge is laid out.
        if (distance != null) {
            // The vertical padding is applied before the background, so the badge is shorter than
            // the row. The horizontal padding comes after the border, so it spaces the text inside
            // the outline.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(vertical = ThemeDimens.durationPaddingVertical)
                    .background(MaterialTheme.colors.onPrimary, MaterialTheme.shapes.large)
                    .border(ControlSizes().borderWidth, MaterialTheme.colors.primary, MaterialTheme.shapes.large)
                    .padding(horizontal = ThemeDimens.durationPaddingHorizontal),
                contentAlignment = Alignment.Center
            ) {
                // Both values are divided and then truncated toward zero, so 2999 gives "2" and
                // 119 gives "1". They are passed as strings in that order, so the format resource
                // must take two string arguments.
                Text(
                    text = String.format(
                        stringResource(R.string.gps_accuracy),
                        (distance.distance / 1000).toInt().toString(),
                        (distance.duration / 60).toInt().toString()
                    ),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}
@Composable
fun AnimatedSlideContent(
    visible: Boolean,
    uiState: TripMessage,
    onClick: () -> Unit,
    callbacks: TripActions
) {
    val context = LocalContext.current
    // An offset of { it } is the full width, so the card slides in from the right edge and leaves
    // by the same edge. Both directions take 800 ms.
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally(
            initialOffsetX = { it },
            animationSpec = tween(durationMillis = 800)
        ),
        exit = slideOutHorizontally(
            targetOffsetX = { it },
            animationSpec = tween(durationMillis = 800)
        )
    ){
        OrderCardAnimatedContent(uiState, callbacks, onClick, context)
    }
}
@Composable
fun OptionalLabel(
    visible: Boolean = false,
    @StringRes labelResId: Int
) {
    // When not visible, nothing is composed, so no space is reserved for the label.
    if (visible) {
        Surface(
            shape = InsetValues().gapMedium,
            modifier = Modifier
                .width(LabelDimens.labelSize)
                .height(LabelDimens.labelSize),
            // translucent black backdrop
            color = Color(0x88000000)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Divider(modifier = Modifier.size(LabelDimens.dividerSize))
                WidthSpacer(width = LabelDimens.labelGap)
                Text(
                    text = stringResource(labelResId),
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
