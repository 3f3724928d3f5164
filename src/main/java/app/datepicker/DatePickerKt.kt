/*
 * Builds a bottom-sheet date-range dialog out of scrolling number wheels. DateRangePicker shows
 * ShowDialog while isOpen is true and puts two PickerColumn instances in it, one for each end of
 * the range, each wired to its own PickDate state through a change callback. PickerColumn builds a
 * DatePickerState once from its DatePickerConfig. It then lays out either three wheels (year,
 * month, day) or two (month, day), depending on which config range is set. Each Wheel scrolls to
 * its selected value when first shown, and after a scroll it snaps and reports the item it lands
 * on through onSelected.
 */
package app.datepicker

import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.dimens.Dimens as InsetValues
import app.theme.Sizes as AppDimens
import app.theme.AppShapes
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Shows content in a full-window dialog as a sheet pinned to the bottom. The weighted Spacer takes
 * all the height the sheet doesn't need, which leaves the Center arrangement no free space to act
 * on. Turning off the platform default width lets the column span the whole window.
 */
@Composable
fun ShowDialog(
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center
        ) {
            // Tapping the empty area above the sheet dismisses it
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clickable { onDismiss() }
            )
            // Content goes into this inner column, so callers lay out children in ColumnScope with
            // the sheet shape, surface colour and padding already applied.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface, AppShapes().sheet)
                    .padding(DatePickerDefaults.contentPadding),
                content = content
            )
        }
    }
}

@Suppress("FunctionName")
@Composable
fun DateRangePicker(
    title: String,
    startPickerSetting: DatePickerConfig,
    endPickerSetting: DatePickerConfig,
    isOpen: MutableState<Boolean>,
    onDismiss: () -> Unit = {},
    onConfirm: (PickDate, PickDate) -> Unit
) {
    // Both ends start at the same PickDate and are remembered outside the isOpen check. A picked
    // range therefore survives closing and reopening the dialog for as long as this composable
    // stays in composition.
    val startDate = remember { mutableStateOf(PickDate(null, 1, 1)) }
    val endDate = remember { mutableStateOf(PickDate(null, 1, 1)) }
    if (isOpen.value) {
        // Dismissing through the dialog or the area above the sheet only clears isOpen. Only the
        // Cancel button calls onDismiss.
        ShowDialog(onDismiss = { isOpen.value = false }) {
            Title(title = title)
            Box(contentAlignment = Alignment.CenterStart) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = InsetValues.pickerVerticalPadding),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The start column's callback comes from PickDateStateSetter and the end
                    // column's from PickDateStateUpdater. Each wraps one of the two PickDate
                    // states that the OK button reads.
                    PickerColumn(
                        modifier = Modifier
                            .weight(1f),
                        pickerSetting = startPickerSetting,
                        itemHeightDp = DatePickerDefaults.defaultItemHeightDp,
                        onChange = PickDateStateSetter(startDate)
                    )
                    // A thin bar between the two columns, drawn as a coloured Spacer sized by
                    // DatePickerDefaults.
                    Spacer(
                        modifier = Modifier
                            .padding(horizontal = DatePickerDefaults.separatorPadding)
                            .width(DatePickerDefaults.separatorWidth)
                            .height(DatePickerDefaults.separatorHeight)
                            .background(MaterialTheme.colors.onBackground)
                    )
                    PickerColumn(
                        modifier = Modifier
                            .weight(1f),
                        pickerSetting = endPickerSetting,
                        itemHeightDp = DatePickerDefaults.defaultItemHeightDp,
                        onChange = PickDateStateUpdater(endDate)
                    )
                }
                // Selection lines drawn over the wheels
                Column {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(AppDimens().dividerHeight),
                        color = MaterialTheme.colors.primary
                    )
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 38.dp)
                            .height(AppDimens().dividerHeight),
                        color = MaterialTheme.colors.primary
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Cancel closes the dialog and then calls onDismiss.
                Button(
                    onClick = {
                        isOpen.value = false
                        onDismiss()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(AppDimens().buttonHeight),
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.onPrimary)
                ) {
                    Text(text = "Cancel")
                }
                // OK is enabled only while the end compares greater than the start. Because both
                // start equal, it stays disabled until a callback moves one of them. A click
                // closes the dialog before passing both values to onConfirm.
                Button(
                    onClick = {
                        isOpen.value = false
                        onConfirm(startDate.value, endDate.value)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(AppDimens().buttonHeight)
                        .padding(start = InsetValues.buttonSpacing),
                    enabled = endDate.value > startDate.value
                ) {
                    Text(text = "OK")
                }
            }
        }
    }
}

/**
 * A vertically scrolling list of the numbers in values. selectedIndex holds the value to show
 * first, not its position.
 */
@Suppress("FunctionName")
@Composable
fun Wheel(
    values: IntRange?,
    suffix: String? = null,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    itemHeightDp: Dp
) {
    val scrollState = rememberScrollState()
    // Padding that lets the first and last items scroll to the middle
    val paddingHeight = remember {
        // An item is itemTextHeight plus itemPadding on each side, so this is half the viewport
        // minus half an item. For example, a 100.dp viewport with 20.dp text and 5.dp padding
        // gives 50 - 5 - 10 = 35.dp, which rests the first item centred.
        itemHeightDp / 2f - DatePickerDefaults.itemPadding - DatePickerDefaults.itemTextHeight / 2f
    }
    val coroutineScope = rememberCoroutineScope()
    val itemHeight = remember { DatePickerDefaults.itemPadding * 2 + DatePickerDefaults.itemTextHeight }
    // Rounding to whole pixels keeps scroll offsets at whole multiples of one item.
    val itemHeightPx = with(LocalDensity.current) { itemHeight.toPx() }.roundToInt()

    // Keyed on the remembered scroll state, so this runs once when the wheel enters composition
    // and not on later selection changes.
    LaunchedEffect(scrollState) {
        // The position is the selected value's index in values times the item size. For example,
        // values 2020..2030 with 2023 selected and 120px items give 3 * 120 = 360px. values must
        // be non-null here.
        val scrollPosition = values!!.indexOf(selectedIndex) * itemHeightPx
        // The current offset is 0 on the first run, so the target equals the computed position.
        scrollState.animateScrollTo(scrollPosition - scrollState.value)
    }

    // Reports the selection when a fling ends and passes the delta through
    val onScroll: (Float) -> Float = { delta ->
        coroutineScope.launch {
            // The wheel snaps to the nearest item and reports its position in values, counted
            // from 1. Example: a scroll of 170px with 120px items snaps to 240px and reports 3.
            WheelSnapCoroutine(scrollState, itemHeightPx, itemHeight, onSelected).run()
        }
        delta
    }
    val decay = rememberSplineBasedDecay<Float>()
    // The behaviour is remembered against decay only, so it keeps the onScroll lambda from the
    // composition in which it was created.
    val flingBehavior = remember(decay) { CustomFlingBehavior(decay, onScroll) }

    Column(
        modifier = Modifier
            .verticalScroll(scrollState, flingBehavior = flingBehavior)
    ) {
        // Top spacer; together with the bottom one, it lets the end items reach the centre.
        Spacer(modifier = Modifier.height(paddingHeight))

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When values is null, no items are drawn and only the two spacers remain.
            values?.forEach { value ->
                Box(
                    modifier = Modifier.height(itemHeight),
                    contentAlignment = Alignment.Center
                ) {
                    // The suffix is appended with no space, so 5 with suffix "d" shows "5d".
                    val text = suffix?.let { "$value$it" } ?: value.toString()
                    Text(
                        text = text,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(paddingHeight))
    }
}

@Suppress("FunctionName")
@Composable
fun Title(modifier: Modifier = Modifier, title: String) {
    // Providing subtitle1 as the local text style makes the Text below use it without a style
    // argument.
    CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.subtitle1) {
        Text(text = title, modifier = modifier)
    }
}

@Suppress("FunctionName")
@Composable
fun PickerColumn(
    modifier: Modifier = Modifier,
    pickerSetting: DatePickerConfig,
    itemHeightDp: Dp,
    onChange: (Int?, Int, Int) -> Unit
) {
    // The state is built once and isn't rebuilt when pickerSetting changes. It chooses a mode by
    // nullness alone. A range gives year, month and day state. Otherwise a selection becomes the
    // month range. Otherwise only month and day are set.
    val state = remember {
        pickerSetting.range?.let {
            DatePickerState(
                yearRange = mutableStateOf(pickerSetting.range),
                selectedYear = mutableStateOf(pickerSetting.year),
                selectedMonth = mutableStateOf(pickerSetting.month),
                selectedDay = mutableStateOf(pickerSetting.day),
                onChange = onChange
            )
        } ?: pickerSetting.selection?.let {
            DatePickerState(
                monthRange = mutableStateOf(it),
                selectedMonth = mutableStateOf(pickerSetting.month),
                selectedDay = mutableStateOf(pickerSetting.day),
                onChange = onChange
            )
        } ?: DatePickerState(
            selectedMonth = mutableStateOf(pickerSetting.month),
            selectedDay = mutableStateOf(pickerSetting.day),
            onChange = onChange
        )
    }
    // The row height is fixed to itemHeightDp, which makes each wheel's scroll viewport that tall.
    // The caller's modifier is applied after the height.
    Row(
        modifier = Modifier
            .height(itemHeightDp)
            .then(modifier)
    ) {
        val range = pickerSetting.range
        val selection = pickerSetting.selection
        // Rendering also needs the range or selection to be non-empty. When neither passes, the
        // row stays empty.
        if (range != null && !range.isEmpty()) {
            // selectedIndex receives the selected year value itself, and Wheel converts it to a
            // position.
            Wheel(
                values = state.yearRange.value,
                suffix = pickerSetting.yearSuffix,
                selectedIndex = state.selectedYear.value,
                onSelected = YearSelectionAction(state),
                itemHeightDp = itemHeightDp
            )
            // Weighted spacers share the spare width equally, spreading the wheels across the
            // column.
            Spacer(modifier = Modifier.weight(1f))
            Wheel(
                values = state.monthRange.value,
                suffix = pickerSetting.monthSuffix,
                selectedIndex = state.selectedMonth.value,
                onSelected = IndexChangeListener(state),
                itemHeightDp = itemHeightDp
            )
            Spacer(modifier = Modifier.weight(1f))
            Wheel(
                values = state.dayRange.value,
                suffix = pickerSetting.daySuffix,
                selectedIndex = state.selectedDay.value,
                onSelected = ScrollChangeListener(state),
                itemHeightDp = itemHeightDp
            )
        } else if (selection != null && !selection.isEmpty()) {
            // Two-wheel mode: the selection range drives the month wheel, followed by the day
            // wheel.
            Wheel(
                values = state.monthRange.value,
                suffix = pickerSetting.monthSuffix,
                selectedIndex = state.selectedMonth.value,
                onSelected = DaySelectionAction(state),
                itemHeightDp = itemHeightDp
            )
            Spacer(modifier = Modifier.weight(1f))
            Wheel(
                values = state.dayRange.value,
                suffix = pickerSetting.daySuffix,
                selectedIndex = state.selectedDay.value,
                onSelected = indexChangeHandler(state),
                itemHeightDp = itemHeightDp
            )
        }
    }
}
