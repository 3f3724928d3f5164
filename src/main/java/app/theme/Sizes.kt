package app.theme

import androidx.compose.ui.unit.dp

/**
 * Component sizes in dp. One class behind the names the screens construct (Sizes(),
 * AppDimensions(), Dimensions(), ComponentSizes(), ButtonSizes(), AppDimens(), ControlSizes(), BorderDimens()); add members as screens need them.
 */
class Sizes {
    val tabIndicatorWidth = 20.dp
    val tabIndicatorHeight = 3.dp
    val buttonHeight = 50.dp
    val textButtonHeight = 30.dp
    val checkboxSize = 30.dp
    val headerSpacerHeight = 40.dp
    val charBoxHeight = 56.dp
    val borderWidth = 1.dp
    val topBarHeight = 56.dp
    val dividerThickness = 1.dp
    val dividerWidth = 1.dp
    val itemHeight = 50.dp
    val dividerHeight = 1.dp
    val controlHeight = 56.dp
    val width = borderWidth
}
