package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme2.ThemeDimens
import app.theme.AppColors
import app.theme.TypographyDefaults
import com.airbnb.lottie.compose.LottieAnimation
import app.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import map.MapNaviPath

@Composable
fun StatusOverlay(isLoading: Boolean = false, lottieRes: Int, textRes: Int) {
    // When not loading, nothing is drawn. The remembered composition and its progress leave
    // composition along with this branch, so the animation starts over each time loading is shown
    // again.
    if (isLoading) {
        val animation by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(lottieRes)
        )
        val progress by animateLottieCompositionAsState(
            animation,
            iterations = LottieConstants.IterateForever
        )
        Surface(
            modifier = Modifier
                .width(ThemeDimens.statusOverlayWidth)
                .height(ThemeDimens.statusOverlayHeight),
            shape = MaterialTheme.shapes.small,
            elevation = ThemeDimens.statusOverlayElevation
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LottieAnimation(
                    composition = animation,
                    progress = progress,
                    modifier = Modifier.size(ThemeDimens.dimen186_72)
                )
                Text(
                    text = stringResource(textRes),
                    color = MaterialTheme.colors.secondary,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}

@Composable
fun NaviPathList(
    naviPaths: Array<MapNaviPath>,
    selectedPath: MapNaviPath?,
    onPathSelected: (MapNaviPath) -> Unit,
    onPathNaviConfirm: (MapNaviPath) -> Unit,
    showConfirm: Boolean,
) {
    val context = LocalContext.current
    Row(modifier = Modifier.fillMaxWidth().padding(top = ThemeDimens.pathListTopPadding)) {
        naviPaths.forEachIndexed { index, path ->
            val isSelected = (selectedPath != null && selectedPath.routeId == path.routeId)
            SelectableCard(
                Modifier
                    .weight(1f)
                    .height(ThemeDimens.pathItemHeight)
                    .then(
                        if (index != naviPaths.size - 1) Modifier.padding(end = ThemeDimens.dimen10_63) else Modifier
                    ),
                isSelected,
                { onPathSelected(path) }
            ) {
                Box {
                    Column(modifier = Modifier.padding(ThemeDimens.dimen10_63)) {
                        Text(
                            text = path.labels,
                            style = TypographyDefaults.fromContext(context).defaultTypography
                        )
                        // 计算预估时间
                        val sumSecond = path.allTime
                        val day = sumSecond / (24 * 60 * 60)
                        // For 93780 seconds this gives 1 day, 2 hours and 3 minutes. The day part
                        // appears only when it is above zero, and with a day present the short
                        // hour label replaces the plain one. Hours are dropped when zero, but
                        // minutes are always shown, even as 0.
                        val timeStr = "${if (day > 0) "${day}${context.getString(app.map.R.string.day)} " else ""}" +
                                "${((sumSecond - (day * 24 * 60 * 60)) / 3600).let {
                                    if (it > 0) "${it}${context.getString(
                                        if (day > 0) app.map.R.string.short_hour_left else app.map.R.string.hour
                                    )} " else ""
                                }}" +
                                "${((sumSecond - (day * 24 * 60 * 60)) - 3600 * ((sumSecond - (day * 24 * 60 * 60)) / 3600)) / 60}" +
                                "${context.getString(app.map.R.string.minute)}"

                        Text(
                            text = timeStr,
                            style = MaterialTheme.typography.body1
                        )
                        Row(horizontalArrangement = Arrangement.Center) {
                            Text(
                                text = "${String.format(stringResource(app.map.R.string.distance_xx_km), path.allLength / 1000)} ",
                                style = TypographyDefaults.fromContext(context).defaultTypography
                            )
                            Icon(
                                painter = painterResource(2131492916),
                                contentDescription = null,
                                modifier = Modifier.padding(
                                    top = ThemeDimens.pathIconPadding,
                                    end = ThemeDimens.pathIconPadding
                                ),
                                tint = if (isSelected) MaterialTheme.colors.onPrimary else AppColors.unselectedIcon
                            )
                            Text(
                                text = "${path.lightList?.size ?: 4} ￥${path.tollCost}",
                                style = TypographyDefaults.fromContext(context).defaultTypography
                            )
                        }
                    }
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Spacer(modifier = Modifier.weight(1f))
                        // Only the selected card can show the confirm control, and only while
                        // showConfirm is set. The spacer pushes it to the end of the row.
                        if (isSelected && showConfirm) {
                            NaviThemeColumn { onPathNaviConfirm(path) }
                        }
                    }
                }
            }
        }
    }
}
