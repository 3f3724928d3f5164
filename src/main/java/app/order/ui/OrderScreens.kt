/*
 * Turns an OrderBean into display text and supplies two small Compose widgets for order screens.
 * The flight builder and the schedule builder read localized templates through a Context, and
 * getBusinessTitle reads them inside composition. All three produce plain strings or a
 * FlightInfoText that the screens render. buildScheduleText also writes to the bean: an unset
 * schedule_start is filled from depart_at before formatting, so later readers of that bean see the
 * copied value. hasActionButton decides button visibility from status, source and channel.
 * OrderPainterButton and StatusLabel draw a bordered icon button and a channel-coloured label.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme2.ThemeDimens
import app.common.DateFormatter
import app.theme.Sizes
import app.theme.TertiaryColor
import app.dimens.Dimens
import com.garreto.localdatabase.order.model.FlightInfoText
import com.garreto.localdatabase.order.model.FlightStatus
import com.garreto.localdatabase.order.model.OrderBean
import java.text.SimpleDateFormat
import java.util.Locale

// Type 10 uses the flight's arrival times, type 20 its departure times.
fun buildFlightInfoText(context: Context, orderBean: OrderBean): FlightInfoText {
    // Types 10 and 20 read extend.flightInfo, so both must be non-null for them or this throws; the
    // flight number is copied only when flightInfo is present.
    return when (orderBean.type_id) {
        10 -> {
            // The flight times are epoch seconds and are multiplied by 1000 to get milliseconds,
            // so 1700000000 becomes 1700000000000.
            val flightInfo = orderBean.extend!!.flightInfo!!
            val monthTemplate = context.getString(R.string.month_dot_day)
            val scheduledTemplate = context.getString(R.string.scheduled_time_format)
            val arrived = context.getString(R.string.have_arrived)
            val willDelay = context.getString(R.string.will_delay)
            val willAdvance = context.getString(R.string.will_advance)
            // A flight counts as delayed or early only when both planned and expected times exist.
            // Equal times set neither flag.
            val isDelayed = flightInfo.planArrTime != null && flightInfo.expectArrTime != null &&
                flightInfo.expectArrTime!! > flightInfo.planArrTime!!
            val isAdvance = flightInfo.planArrTime != null && flightInfo.expectArrTime != null &&
                flightInfo.expectArrTime!! < flightInfo.planArrTime!!
            // A new formatter is built on each call, so nothing is shared between threads. It
            // formats in the device's default time zone.
            val sdf = SimpleDateFormat(monthTemplate, Locale.CHINA)
            // An actual time is shown bare. An expected time is wrapped in the scheduled template.
            // With neither, the text is empty.
            val time = when {
                flightInfo.actualArrTime != null ->
                    sdf.format(flightInfo.actualArrTime!! * 1000)
                flightInfo.expectArrTime != null ->
                    String.format(scheduledTemplate, sdf.format(flightInfo.expectArrTime!! * 1000))
                else -> ""
            }
            // The actual time is checked first, so a flight that arrived late still reads as
            // arrived rather than delayed.
            val status = when {
                flightInfo.actualArrTime != null -> arrived
                isDelayed -> willDelay
                isAdvance -> willAdvance
                else -> ""
            }
            FlightInfoText(
                arriveInfo = time,
                statusInfo = status,
                status = when {
                    // These conditions mirror the status text above, so a blank statusInfo always
                    // pairs with FlightStatus.NONE.
                    flightInfo.actualArrTime != null -> FlightStatus.NORMAL
                    isDelayed -> FlightStatus.DELAY
                    isAdvance -> FlightStatus.ADVANCE
                    else -> FlightStatus.NONE
                }
            )
        }
        // This mirrors the type 10 branch but reads the departure fields and uses the take-off
        // template.
        20 -> {
            val flightInfo = orderBean.extend!!.flightInfo!!
            val monthTemplate = context.getString(R.string.month_dot_day)
            val scheduledTemplate = context.getString(R.string.scheduled_to_take_off)
            val departed = context.getString(R.string.departed)
            val willDelay = context.getString(R.string.will_delay)
            val willAdvance = context.getString(R.string.will_advance)
            val isDelayed = flightInfo.planDepTime != null && flightInfo.expectDepTime != null &&
                flightInfo.expectDepTime!! > flightInfo.planDepTime!!
            val isAdvance = flightInfo.planDepTime != null && flightInfo.expectDepTime != null &&
                flightInfo.expectDepTime!! < flightInfo.planDepTime!!
            val sdf = SimpleDateFormat(monthTemplate, Locale.CHINA)
            val time = when {
                flightInfo.actualDepTime != null ->
                    sdf.format(flightInfo.actualDepTime!! * 1000)
                flightInfo.expectDepTime != null ->
                    String.format(scheduledTemplate, sdf.format(flightInfo.expectDepTime!! * 1000))
                else -> ""
            }
            val status = when {
                flightInfo.actualDepTime != null -> departed
                isDelayed -> willDelay
                isAdvance -> willAdvance
                else -> ""
            }
            FlightInfoText(
                arriveInfo = time,
                statusInfo = status,
                status = when {
                    flightInfo.actualDepTime != null -> FlightStatus.NORMAL
                    isDelayed -> FlightStatus.DELAY
                    isAdvance -> FlightStatus.ADVANCE
                    else -> FlightStatus.NONE
                }
            )
        }
        else -> FlightInfoText(status = FlightStatus.NONE)
    }.also { text -> orderBean.extend?.flightInfo?.let { text.flightNumber = it.flightNumber } }
}

fun buildScheduleText(context: Context, orderBean: OrderBean): String {
    // A zero start is treated as unset. The fallback is stored on the bean itself, not just used
    // locally.
    if (orderBean.schedule_start == 0L) {
        orderBean.schedule_start = orderBean.depart_at
    }
    // The result is the day label, one space, then the channel-specific part.
    return StringBuilder().run {
        append(DateFormatter.formatDayLabel(context, orderBean.schedule_start))
        append(' ')
        // Channels 3 and 4 show the date and time, channel 15 a span from the extend's time range.
        append(
            when (orderBean.channel) {
                3, 4 ->
                    DateFormatter.formatDateTime(context, orderBean.schedule_start)
                // When extend or its time_range is null, a span of 0 is passed.
                15 -> DateFormatter.formatTimeSpan(
                    context,
                    orderBean.schedule_start,
                    orderBean.extend?.time_range ?: 0
                )
                else -> DateFormatter.formatTimeRange(context, orderBean.schedule_start)
            }
        )
        toString()
    }
}

@Composable
fun getBusinessTitle(orderBean: OrderBean): String = when (orderBean.business_id) {
    // The order's num is substituted into the format template, for example giving the car order
    // number text.
    1 -> String.format(stringResource(id = R.string.car_order_num_format), orderBean.num)
    2 -> stringResource(id = R.string.range_rental)
    else -> stringResource(id = R.string.charter_car)
}

fun hasActionButton(orderBean: OrderBean): Boolean {
    // Status 31 to 35 with receive source 10 or 11
    val scSwitch =
        orderBean.status in (31..35).toList() &&
            (orderBean.receive_source == 10 || orderBean.receive_source == 11)
    // Any channel but 15 while the status is below 40
    val customerSwitch = !(orderBean.channel == 15 || orderBean.status >= 40)
    // Examples: status 33 with source 10 and channel 15 gives true through scSwitch. Status 45
    // with source 10 and channel 1 gives false, because 45 is outside 31 to 35 and not below 40.
    // Status 20 with channel 15 and source 3 gives false.
    return scSwitch || customerSwitch
}

@Composable
fun OrderPainterButton(
    painter: Painter,
    shape: Shape,
    contentColor: Color = Color.Unspecified,
    onClick: () -> Unit
) {
    // The border follows the caller's shape, and the button size is fixed by the Dimens value, not
    // by the painter.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .border(Sizes().borderWidth, TertiaryColor, shape)
            .size(Dimens.iconButtonSize)
    ) {
        // Without a contentColor the icon keeps its own colours (an unspecified tint applies
        // none).
        Icon(
            painter = painter,
            contentDescription = null,
            tint = contentColor
        )
    }
}

@Composable
fun StatusLabel(
    channelName: String?,
    channel: Int?,
    modifier: Modifier = Modifier
) {
    // A null or unlisted channel falls back to the theme's primary colour.
    val textColor = when (channel) {
        1 -> ColorPalette.lightBlue
        2 -> ColorPalette.darkBlue
        3 -> ColorPalette.green
        4 -> ColorPalette.lightGreen
        5 -> ColorPalette.darkGreen
        14 -> ColorPalette.pink
        else -> MaterialTheme.colors.primary
    }
    // Background is the text color at 10% opacity
    val bgColor = remember(textColor) {
        Color(textColor.red, textColor.green, textColor.blue, 0.1f)
    }
    // A null channelName shows as empty text. The end padding sits outside the tinted background,
    // while the horizontal padding applied after background sits inside it.
    Text(
        text = channelName.orEmpty(),
        modifier = modifier
            .padding(end = ThemeDimens.dimen10_97)
            .background(bgColor, MaterialTheme.shapes.medium)
            .padding(horizontal = ThemeDimens.dimen4_98),
        color = textColor,
        fontSize = MaterialTheme.typography.body2.fontSize,
        fontWeight = MaterialTheme.typography.body2.fontWeight,
        textAlign = TextAlign.Center,
    )
}
