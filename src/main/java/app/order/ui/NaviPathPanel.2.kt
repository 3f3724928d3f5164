package app.order.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import map.DrivingStrategy
import app.theme.Dimens
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun showStrategies(
    strategies: Array<DrivingStrategy>,
    strategyTexts: Array<Int>,
    strategyIcons: Array<Int>,
    selectedStrategy: DrivingStrategy,
    onStrategySelected: (DrivingStrategy) -> Unit,
    onPathNaviConfirm: () -> Unit,
    isAccidentNavi: Boolean,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.strategyBarPadding)) {
        // strategyTexts and strategyIcons are read by the same index as strategies, so both must
        // be at least as long as strategies.
        strategies.forEachIndexed { index, strategy ->
            val itemSelected = selectedStrategy == strategy
            val onClick = { onStrategySelected(strategy) }
            // Every item except the last gets an end gap, so the equally weighted buttons fill the
            // row with no trailing space.
            OutlinedActionButton(
                onClick = onClick,
                selected = itemSelected,
                shape = MaterialTheme.shapes.medium,
                modifier = Modifier.weight(1f).height(Dimens.strategyItemHeight).then(
                    if (index != strategies.size - 1) Modifier.padding(end = Dimens.strategyItemGap)
                    else Modifier
                )
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // The weighted spacer pushes the confirm button to the right edge of the
                        // selected item.
                        Spacer(modifier = Modifier.weight(1f))
                        // 选中且为事故导航时，在右上角显示确认入口
                        if (itemSelected && isAccidentNavi) {
                            PathNaviConfirmButton({ onPathNaviConfirm() })
                        }
                    }
                    Icon(
                        painter = painterResource(strategyIcons[index]),
                        contentDescription = null,
                        modifier = Modifier.padding(top = Dimens.strategyIconTopPadding),
                    )
                    Text(
                        text = stringResource(strategyTexts[index]),
                        modifier = Modifier.padding(top = Dimens.strategyTextTopPadding),
                        style = if (itemSelected) MaterialTheme.typography.overline else MaterialTheme.typography.caption,
                    )
                }
            }

        }
    }
}

@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun showOrderStatus(
    scheduleStatus: ScheduleStatus, orderBean: OrderBean, modifier: Modifier = Modifier
) {
    var showCount by remember { mutableStateOf(0) }
    // Flipping only happens after pickup, and only when the order asks for the pay tip. Otherwise
    // the plain status label is shown.
    if (scheduleStatus == ScheduleStatus.PASSENGER_TOOK && orderBean.shouldShowPayTip()) {
        // Clipping keeps the sliding front and back faces inside the label's bounds during the
        // transition.
        AnimatedContent(// 使用 AnimatedContent 实现翻面效果
            targetState = showCount,
            transitionSpec = {
                // 自定义动画：正面向左滑出，背面从右滑入
                (slideInHorizontally(initialOffsetX = { fullWidth -> fullWidth }) + fadeIn() with
                        slideOutHorizontally(targetOffsetX = { fullWidth -> -fullWidth }) + fadeOut())
                    .using(SizeTransform(clip = true))
            },
        ) { targetState ->
            val coroutineScope = rememberCoroutineScope()
            // Each increment of showCount changes this effect's key, which cancels the running
            // delay and starts a new one. The content therefore flips every 5 seconds for as long
            // as it stays shown.
            LaunchedEffect(key1 = showCount) {
                coroutineScope.launch {
                    delay(1000L * 5)
                    showCount++
                }
            }
            // showCount starts at 0, so the status label appears first. After that, odd counts
            // show the pre-pay amount and even counts show the status again.
            if (targetState % 2 == 0) { // 正面：显示原状态文本
                StatusLabel(
                    scheduleStatus = scheduleStatus, orderBean = orderBean, modifier = modifier
                )
            } else { // 背面：显示预支付金额
                Text(
                    text = String.format(
                        stringResource(id = R.string.cf_pre_pay_money), "¥" + String.format(
                            "%.2f", (orderBean.total_fee?.toFloat() ?: 0f) / 100
                        )
                    ),
                    modifier = modifier,
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
        }
    } else {
        StatusLabel(
            scheduleStatus = scheduleStatus, orderBean = orderBean, modifier = modifier
        )
    }
}
