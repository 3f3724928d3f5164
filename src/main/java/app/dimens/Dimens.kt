package app.dimens

import androidx.compose.ui.unit.dp

/**
 * The app's spacing values in dp. It is the one holder behind the names the screens import
 * (app.dimens.Dimens, app.theme.Dimens, dimens.Dimens, dimen.Dimens, style.Spacing, app.dimens.LabelDimens); add members
 * here as more screens come into the build.
 */
object Dimens {
    // dialogs (app.dialog)
    val dialogPadding = 20.dp
    val messageTopPadding = 10.dp
    val textTopPadding = 10.dp
    val buttonTopPadding = 30.dp
    val buttonSpacing = 15.dp

    // login screens
    val topSpacing = 30.dp
    val horizontalPadding = 20.dp
    val resendTopPadding = 70.dp
    val countdownLabelSize = 120.dp
    val hintStartPadding = 5.dp
    val hintTopPadding = 60.dp
    val titleTopPadding = 20.dp
    val contentTopPadding = 10.dp
    val spacerHeight = 30.dp
    val descTopPadding = 10.dp
    val buttonRowTopPadding = 20.dp
    val dialogHeight = 420.dp
    val dialogHorizontalPadding = 20.dp
    val contentMaxHeight = 260.dp
    val agreementTop = 20.dp
    val contentTop = 180.dp
    val horizontal = 20.dp
    val subtitleTop = 10.dp

    // home tabs (app.screens)
    val badgeTopPadding = 6.dp
    val badgeEndPadding = 6.dp
    val badgeSize = 16.dp

    // order complete screen
    val horizontalMargin = 20.dp
    val imageTopMargin = 60.dp
    val titleTopMargin = 20.dp
    val buttonTopMargin = 40.dp

    // home pages (order square, completed orders)
    val iconButtonSize = 36.dp
    val dividerHeight = 1.dp
    val bottomPadding = 50.dp
    val pickerVerticalPadding = 20.dp
    val checkRowHeight = 60.dp
    val itemSpacing = 10.dp
    val rowHorizontalPadding = 15.dp
    val titleEndPadding = 10.dp
    // receive-order bottom bar (app.order.ui.ReceiveOrderBottomBar)
    val rowBottomPadding = 10.dp

    // update dialog (app.updater2)
    val bannerTopPadding = 40.dp
    val contentPadding = 20.dp
    val logVerticalPadding = 10.dp
    val progressVerticalPadding = 10.dp
    val progressHeight = 8.dp
    val progressCornerRadius = 4.dp
    val topPadding = 10.dp

    // order detail: the panel of the orders that may join the schedule (app.order.ui.OrderScreenContent3)
    val panelWidth = 360.dp
    val panelHeight = 420.dp
    val actionBarHeight = 48.dp
    val actionBarPadding = 10.dp
    val titleHorizontalPadding = 20.dp
    val titleVerticalPadding = 15.dp
    val emptyBottomPadding = 20.dp

    // order detail: route strategies and the map's tip label (app.order.ui.NaviPathPanel)
    val strategyBarPadding = 10.dp
    val strategyItemHeight = 60.dp
    val strategyItemGap = 10.dp
    val strategyIconTopPadding = 8.dp
    val strategyTextTopPadding = 34.dp
    val labelSize = 100.dp
    val dividerSize = 40.dp
    val labelGap = 10.dp

    // order cards: text button, flight card, section rows (FlightInfoCard.kt)
    val buttonWidth = 80.dp
    val buttonHeight = 30.dp
    val flightCardTopPadding = 10.dp
    val flightCardVerticalPadding = 8.dp
    val flightIconStartPadding = 10.dp
    val flightIconEndPadding = 5.dp
    val sectionTopPadding = 10.dp
    val slotSpacing = 5.dp
}
