package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Initialized once, on first access to any member; every val is assigned in init.
 */
internal object ColorPalette {
    val primaryDarkColor: Color
    val secondaryDarkColor: Color
    val errorDarkColor: Color
    val errorColor: Color
    val onBackgroundColor: Color
    val grayColor: Color
    val lightGrayColor: Color
    val primaryColor: Color
    val secondaryColor: Color
    val paleGrayColor: Color
    val backgroundColor: Color
    val slateColor: Color
    val checkboxUnchecked: Color
    val checkmark: Color
    val disabled: Color
    val disabledIndeterminate: Color
    val onSurfaceColor: Color
    // order cards and the completed-order totals
    val tertiaryColor: Color
    val textSecondary: Color
    val divider: Color
    val errorText: Color
    // the updater's text button
    val secondaryText: Color
    // icons of a route card that is not selected
    val unselectedIcon: Color
    // the outline of an order card drawn with a shadow (OrderCardRenderers.kt)
    val cardBorder: Color get() = tertiaryColor

    /**
     * Each Long is packed ARGB, and the leading FF byte makes the color fully opaque.
     */
    init {
        Color(0xFF72D572L)
        Color(0xFF259B24L)
        // This value, secondaryDarkColor and errorDarkColor feed darkColors in AppTheme.
        primaryDarkColor = Color(0xFF0A7E07L)
        secondaryDarkColor = Color(0xFFFFE082L)
        Color(0xFFFFA000L)
        Color(0xFFD00036L)
        errorDarkColor = Color(0xFFF297A2L)
        Color(0xFFF5F5F5L)
        errorColor = Color(0xFFFF2E2EL)
        onBackgroundColor = Color(0xFF20263BL)
        grayColor = Color(0xFF8F949AL)
        lightGrayColor = Color(0xFFC0C6CCL)
        primaryColor = Color(0xFF05BE74L)
        secondaryColor = Color(0xFFFC894DL)
        Color(0xFFF86767L)
        Color(0xFF00BEFFL)
        paleGrayColor = Color(0xFFEEEEEEL)
        backgroundColor = Color(0xFFF3F5F8L)
        slateColor = Color(0xFF35384AL)
        checkboxUnchecked = grayColor
        checkmark = Color.White
        disabled = lightGrayColor
        disabledIndeterminate = lightGrayColor
        onSurfaceColor = grayColor
        tertiaryColor = paleGrayColor
        textSecondary = grayColor
        divider = paleGrayColor
        errorText = grayColor
        secondaryText = grayColor
        unselectedIcon = grayColor
    }
}

/** Body text of the dialogs and the frozen page. */
val ContentTextColor: Color = Color(0xFF8F949AL)
val MessageTextColor: Color = ContentTextColor
/** The change log in the update dialog. */
val LogTextColor: Color = ContentTextColor
val DividerColor: Color = Color(0xFFEEEEEEL)
/** Borders and dividers of the order cards. */
val TertiaryColor: Color = Color(0xFFEEEEEEL)
val PlaceholderColor: Color = Color(0xFFC0C6CCL)
/** Border of the order cards' text buttons. */
val ButtonBorderColor: Color = Color(0xFFC0C6CCL)
/** The slide bar of the trip panel while it is disabled. */
val DisabledGray: Color = Color(0xFFC0C6CCL)

/** Title of a home tab that is not selected. */
val UnselectedTabTextColor: Color = Color(0xFF8F949AL)
