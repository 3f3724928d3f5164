/*
 * Builds Compose UI for order screens: a card for one OrderBean, a horizontally scrolling tab row,
 * and a totals summary that splits figures into online and offline. The card and summary only read
 * their arguments. The tab row keeps its selected index in remembered state and reports taps
 * through caller callbacks. At file level, a preferences DataStore named "activity_main" is
 * exposed as a Context extension, next to small helpers that return a MutableState's current
 * value.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.playback.MainApplication
import app.driver.ui.DefaultErrorDataFlow
import app.theme.Sizes as AppDimens
import app.theme.ColorPalette
import app.theme2.ThemeDimens
import com.garreto.driver.R
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleListBean
import com.garreto.localdatabase.order.model.TotalCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the schedule text and business title on one row, then a divider and the start and end
 * addresses. When onOrderGrab is given, a second divider and a full-width grab button are added.
 * The inner padding then drops its bottom part, so the button reaches the card's lower edge.
 */
@Composable
fun OrderInfoCard(
    entity: OrderBean,
    onOrderGrab: ((OrderBean) -> Unit)? = null,
) {
    val context = LocalContext.current
    // A null callback gets padding on all four sides. A non-null callback gets horizontal and top
    // padding only.
    val columnModifier = if (onOrderGrab == null) {
        Modifier.padding(ThemeDimens.dimen10_3)
    } else {
        Modifier
            .padding(horizontal = ThemeDimens.dimen10_3)
            .padding(top = ThemeDimens.dimen10_3)
    }
    // The outer top padding spaces stacked cards apart. The background is drawn before
    // columnModifier, so the inner padding falls inside the rounded background.
    Column(
        modifier = Modifier
            .padding(top = ThemeDimens.dimen10_4)
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, MaterialTheme.shapes.small)
            .then(columnModifier)
    ) {
        Row {
            // weight(1f) gives the schedule text all remaining width, which pushes the business
            // title to the row's end.
            Text(
                text = buildScheduleText(context, entity),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.body2
            )
            Text(
                text = getBusinessTitle(entity),
                style = MaterialTheme.typography.body2
            )
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ThemeDimens.dimen10_3),
            color = ColorPalette.tertiaryColor,
            thickness = AppDimens().dividerThickness
        )
        Text(
            text = entity.getAddressStart(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ThemeDimens.dimen10_3),
            style = MaterialTheme.typography.body2
        )
        Text(
            text = entity.getAddressEnd(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ThemeDimens.dimen10_3),
            style = MaterialTheme.typography.body2
        )

        // Inside this branch onOrderGrab smart-casts to non-null, so the click lambda invokes it
        // without a safe call.
        if (onOrderGrab != null) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ThemeDimens.dimen10_3),
                color = ColorPalette.tertiaryColor,
                thickness = AppDimens().dividerThickness
            )
            // All five elevation states are zero, so the button stays flat against the card
            // whatever its interaction state.
            Button(
                onClick = {
                    onOrderGrab.invoke(entity)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens().buttonHeight),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.background,
                    contentColor = MaterialTheme.colors.primary
                ),
            ) {
                Text(text = stringResource(R.string.grab_order), color = Color.White)
            }
        }
    }
}

/**
 * Shows seven labelled tabs. Tapping one marks it selected, and then either calls onLastClick for
 * the final tab or passes the index to onTabSelect for the others.
 */
@Composable
fun TabSelector(
    hasTabTransformation: Boolean,
    onTabSelect: (Int) -> Unit,
    onLastClick: () -> Unit,
) {
    // These are resource ids given to stringResource below. Their order fixes the tab indices 0 to
    // 6.
    val entries = listOf(
        2131689874, 2131689875, 2131689873,
        2131689870, 2131689872, 2131689869, 2131689871
    )
    // remember keeps the selection across recompositions, starting at the first tab.
    val selectedTabIndex = remember { mutableStateOf(0) }
    // Runs on every composition while the flag is true, setting the selection to index 6 (seven
    // entries minus one).
    if (hasTabTransformation) selectedTabIndex.value = entries.size - 1
    val scrollState = rememberScrollState()
    // horizontalScroll lets the tabs run wider than the screen. The padding comes after the
    // scroll, so it pads the scrolled content rather than the viewport.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ThemeDimens.tabRowHeight)
            .background(MaterialTheme.colors.surface)
            .horizontalScroll(scrollState)
            .padding(horizontal = ThemeDimens.dimen15_88, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For each entry, the label, whether its index matches the selected one, and a click
        // lambda go to showActionButton.
        entries.forEachIndexed { index, entry ->
            showActionButton(stringResource(id = entry), selectedTabIndex.value == index, {
                selectedTabIndex.value = index
                // Tapping index 3 calls onTabSelect(3). Tapping index 6 calls onLastClick()
                // instead, and onTabSelect is not called.
                if (index == entries.size - 1) onLastClick() else onTabSelect(index)
            })
        }
    }
}

/**
 * First shows the overall count and money through showAmountAndCount. Then it shows one centred
 * line that alternates label strings with online and offline figures, and ends with a fixed
 * spacer.
 */
@Composable
fun TotalCountSummary(totalCount: TotalCount) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = ThemeDimens.dimen15_88, vertical = 0.dp)
    ) {
        showAmountAndCount(totalCount.totalOrder,totalCount.totalMoney)
        Text(
            buildAnnotatedString {
                // Labels take the Text's primaryColor. Only figures appended inside withStyle
                // switch to onBackground.
                append(stringResource(R.string.business_order))
                withStyle(style = SpanStyle(color = MaterialTheme.colors.onBackground)) {
                    append(totalCount.online_totalOrder.toString())
                }
                append(stringResource(R.string.business_order_money))
                withStyle(style = SpanStyle(color = MaterialTheme.colors.onBackground)) {
                    // The amount is divided by 100 and then shown with two decimals. String.format
                    // uses the default locale, so the decimal separator can vary by device.
                    // (Mended: the cents were divided as a Long, which %.2f does not take.)
                    append("¥" + String.format("%.2f", totalCount.online_totalMoney/100.0))
                }
                append(stringResource(R.string.business_offline_order))
                withStyle(style = SpanStyle(color = MaterialTheme.colors.onBackground)) {
                    append(totalCount.offline_totalOrder.toString())
                }
                append(stringResource(R.string.business_offline_order_money))
                withStyle(style = SpanStyle(color = MaterialTheme.colors.onBackground)) {
                    // Offline money follows the online format. For example, 12345 becomes ¥123.45,
                    // and %.2f rounds any third decimal.
                    append("¥" + String.format("%.2f", totalCount.offline_totalMoney/100.0))
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ThemeDimens.textHorizontalPadding, vertical = 0.dp),
            color = ColorPalette.primaryColor,
            fontSize = MaterialTheme.typography.body2.fontSize,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(ThemeDimens.dimen10_118))
    }
}

/**
 * preferencesDataStore returns a property delegate. Keeping it at top level means every access
 * through dataStore below shares one instance for the file, as the library expects a single active
 * DataStore per file.
 */
val contentStyle = preferencesDataStore(
    name = "activity_main"
)

/**
 * Returns the holder's current value. Read inside a composable, this subscribes that scope to
 * later changes. The Boolean and ScheduleListBean versions below work the same way.
 */
fun readIntState(holder: MutableState<Int>): Int {
    return holder.value
}
fun readBooleanState(holder: MutableState<Boolean>): Boolean {
    return holder.value
}

fun readScheduleState(holder: MutableState<ScheduleListBean>): ScheduleListBean {
    return holder.value
}

/**
 * Delegated extension property: the first access from any Context creates the DataStore, and later
 * accesses get that same instance.
 */
val Context.dataStore: DataStore<Preferences> by contentStyle
