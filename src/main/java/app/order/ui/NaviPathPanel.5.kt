package app.order.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.swipe.SwipeModifier
import app.theme2.ThemeDimens
import com.airbnb.lottie.compose.LottieAnimation
import app.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus

@Composable
fun renderOrderCard(
    orderBean: OrderBean,
    scheduleStatus: ScheduleStatus,
    onCall: () -> Unit,
    onMore:() ->Unit,
    onMoreAction:()-> Unit,
) {
    // Only NOT_STARTED shows the contact row with call and more buttons. Every other status shows
    // a status row with one action instead.
    if (scheduleStatus==ScheduleStatus.NOT_STARTED) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ThemeDimens.orderRowPaddingTop, bottom = ThemeDimens.orderRowPaddingBottom)
        ) {
            Column {
                val channel = orderBean.channel
                // Channels 1, 2 and 14 show a fixed title, others show the client's phone number
                val title = when (channel) {
                    1, 2 -> stringResource(2131689753)
                    14 -> stringResource(2131689781)
                    else -> orderBean.client_show_mobile.toString()
                }
                Text(
                    text = title,
                    style = MaterialTheme.typography.headlineMedium
                )
                Spacer(modifier = Modifier.height(ThemeDimens.orderLabelSpacing))
                Row {
                    // A null extend leaves out the channel-name label entirely.
                    orderBean.extend?.let {
                        StatusLabel(
                            channelName = it.channel_name,
                            channel=orderBean.channel
                        )
                    }
                    // This adds to the label above rather than replacing it. Channels 2 and 14
                    // with a non-null extend show two labels, and channel 1 gets no passenger
                    // label.
                    when (orderBean.channel) {
                        2, 14 -> StatusLabel(
                            channelName =orderBean.passenger_name,
                            channel =-1
                        )
                    }
                }
            }
            // The weighted spacer takes the free width, which keeps both buttons at the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            val buttonCorner = ThemeDimens.orderButtonCorner
            ShapedActionCard(
                painterResource(2131492908),
                RoundedCornerShape(buttonCorner),
                onClick=onCall,
            )
            // The spacer sits inside this check so that no gap is left when the more button is
            // absent.
            if(hasActionButton(orderBean)){
                Spacer(modifier = Modifier.width(ThemeDimens.orderButtonSpacing))
                OrderPainterButton(
                    painterResource(2131492906),
                    RoundedCornerShape(buttonCorner),
                    onClick = onMore,
                )
            }
        }

    }else{
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the status whatever width remains, so the action button keeps its
            // size at the end.
            Box(modifier = Modifier.weight(1f)) {
                showOrderStatus(scheduleStatus=scheduleStatus, orderBean = orderBean )
            }
            Spacer(modifier = Modifier.width(ThemeDimens.statusActionSpacing))
            TextButton(text = stringResource(2131689791), fontSize= ThemeDimens.statusActionFontSize,
                onClick=onMoreAction)
        }
    }

}

@Composable
fun renderSwipeable(
    enableSwipe: Boolean = true,
    swipeEnabled: Boolean,
    swipeThreshold: Float,
    onSwiping: (Float) -> Unit,
    onCompleted: () -> Unit,
) {
    // swipeEnabled only decides whether the gesture is attached. With enableSwipe true and
    // swipeEnabled false, the indicator is shown but cannot be dragged.
    val modifier = if (swipeEnabled) {
        SwipeModifier(
            threshold = swipeThreshold,
            onSwiping = onSwiping,
            onCompleted = onCompleted
        )
    } else {
        Modifier
    }
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131623938))
    // The animation loops while shown and plays once otherwise
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = if (enableSwipe) LottieConstants.IterateForever else 1
    )
    // The composition is loaded and its progress state created before this check. When enableSwipe
    // is false nothing is drawn, yet the animation still runs once.
    if (enableSwipe) {
        Row(
            modifier = modifier.size(ThemeDimens.swipeIndicatorSize),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LottieAnimation(composition, progress)
        }
    }
}
