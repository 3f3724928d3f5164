package app.order.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import app.dimens.Dimens as AppDimens
import app.widget.AppScaffold
import app.datepicker.DatePickerConfig
import app.datepicker.DateRangePicker
import app.datepicker.SwipeRefreshPagingList as OrderPagingList
import app.driver.ui.DefaultResultHandler as MessageHandler
import app.theme.AppShapes
import app.theme.Sizes
import com.garreto.driver.R
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.order.model.TimeRange
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * Shows a full-width, bottom-anchored sheet with two actions whenever openDialog.value is true.
 * The function only reads openDialog and never sets it, so onCancel or onDismiss must set it to
 * false to close the sheet.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DateRangeDialog(openDialog: MutableState<Boolean>, onCancel: () -> Unit, onDismiss: () -> Unit) {
    if (openDialog.value) {
        // usePlatformDefaultWidth = false lets the Column below span the whole window instead of
        // the platform's narrower dialog width.
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // Arrangement.Bottom, together with the weighted Spacer, pushes both actions to the
            // bottom edge and leaves the rest of the height as a tap-to-dismiss area.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
            ) {
                // Tapping the empty area above the buttons closes the dialog
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f).clickable { onDismiss() })
                // This button calls onCancel, while the row below calls onDismiss, so callers get
                // two different callbacks.
                Button(
                    onClick = onCancel,
                    modifier = Modifier.fillMaxWidth().height(Sizes().itemHeight),
                    shape = AppShapes().button,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.surface,
                        contentColor = MaterialTheme.colors.onBackground,
                    ),
                ) {
                    Text(text = stringResource(R.string.cancel_order))
                }
                // This thin strip in the background colour forms the divider between the two
                // actions.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppDimens.dividerHeight)
                        .background(MaterialTheme.colors.background)
                )
                // This row is a clickable Box rather than a Button, and it calls the same
                // onDismiss as the back gesture and the empty area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Sizes().itemHeight)
                        .background(MaterialTheme.colors.surface)
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.cancel),
                        color = MaterialTheme.colors.onBackground,
                        fontSize = MaterialTheme.typography.subtitle1.fontSize,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}

/**
 * Lists completed orders for a chosen time range and lets the user change that range with a
 * date-range picker. The range state drives both the paging source and the explicit fetchOrders
 * calls.
 */
@Composable
fun CompleteOrdersScreen(
    naviLogout: () -> Unit,
    model: OrderListViewModel = viewModel(),
) {
    // The range is a two-entry array of start and end epoch seconds, as onConfirm writes it. It
    // starts at TimeRange.today.
    val timeRange = remember { mutableStateOf(TimeRange.today) }
    val title = stringResource(R.string.order_list_title_complete)
    // The handler is remembered so that the LaunchedEffect keys below stay stable across
    // recompositions.
    val messageHandler = remember { MessageHandler(title) }
    // This call runs on every recomposition with the current range, so a new range written to
    // timeRange reaches the paging list.
    val orders = model.completeOrders(timeRange.value, messageHandler).collectAsLazyPagingItems()
    var isRefreshing = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }

    // This effect runs once per messageHandler and model pair. The collector runs in a child
    // coroutine so fetchOrders starts without waiting for it, and it uses the range that is
    // current at launch.
    LaunchedEffect(messageHandler, model) {
        launch { CompleteOrdersFlowCollector(messageHandler, naviLogout) }
        model.fetchOrders(timeRange.value[0], timeRange.value[1])
    }

    // onConfirm sets this flag to true, and completeOrdersContent receives it.
    var isLoading = remember { mutableStateOf(false) }

    // The inner effect needs the scaffoldState that AppScaffold provides, so it is launched inside
    // the content lambda.
    AppScaffold { scaffoldState, paddingValues ->
        LaunchedEffect(messageHandler) { CompleteOrdersEffect(this, messageHandler, scaffoldState).invoke() }
        // The retry action gets the same range state, so a retry uses whatever range is selected
        // at that moment.
        OrderPagingList(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            lazyPagingItems = orders,
            retry = OrderRangeAction(model, timeRange),
        ) {
            completeOrdersContent(orders, model, timeRange, isLoading, showDatePicker)
        }
    }

    // The calendar uses the device's default time zone, and only its year is read.
    val system = Calendar.getInstance()
    val currentYear = system[Calendar.YEAR]

    val configuration = LocalConfiguration.current
    val currentFontScale = configuration.fontScale
    // Any scale above 1.0, for example 1.3, sets every picker suffix below to null.
    val isLargeFont = currentFontScale > 1.0f

    val dateRangeTitle = stringResource(R.string.date_range_title)

    // With current year Y, both pickers offer Y−1 through Y+1, which is three years.
    val startYear = currentYear - 1
    val endYear = currentYear + 1

    // onConfirm converts the picked days in GMT+8: the start day at 00:00:00 and the end day at
    // 23:59:59, each divided by 1000 to get seconds. Picking one day therefore spans 86399
    // seconds. MONTH takes month − 1 because Calendar months are zero-based. One calendar is
    // reused, so a null end.year keeps the year already set for the start. Writing timeRange
    // recomposes the list, and fetchOrders is also called directly with the new bounds.
    DateRangePicker(
        title = dateRangeTitle,
        startPickerSetting = DatePickerConfig(
            range = startYear..endYear,
            yearSuffix = if (isLargeFont) null else stringResource(R.string.time_range_year),
            monthSuffix = if (isLargeFont) null else stringResource(R.string.time_range_month),
            daySuffix = if (isLargeFont) null else stringResource(R.string.time_range_day)
        ),
        endPickerSetting = DatePickerConfig(
            range = startYear..endYear,
            yearSuffix = if (isLargeFont) null else stringResource(R.string.time_range_year),
            monthSuffix = if (isLargeFont) null else stringResource(R.string.time_range_month),
            daySuffix = if (isLargeFont) null else stringResource(R.string.time_range_day)
        ),
        isOpen = showDatePicker,
        onConfirm = { start, end ->
            isLoading.value = true

            val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))

            start.year?.let { utcCalendar.set(Calendar.YEAR, it) }
            utcCalendar.set(Calendar.MONTH, start.month - 1)
            utcCalendar.set(Calendar.DAY_OF_MONTH, start.day)
            utcCalendar.set(Calendar.HOUR_OF_DAY, 0)
            utcCalendar.set(Calendar.MINUTE, 0)
            utcCalendar.set(Calendar.SECOND, 0)
            val startTime = utcCalendar.timeInMillis / 1000

            end.year?.let { utcCalendar.set(Calendar.YEAR, it) }
            utcCalendar.set(Calendar.MONTH, end.month - 1)
            utcCalendar.set(Calendar.DAY_OF_MONTH, end.day)
            utcCalendar.set(Calendar.HOUR_OF_DAY, 23)
            utcCalendar.set(Calendar.MINUTE, 59)
            utcCalendar.set(Calendar.SECOND, 59)
            val endTime = utcCalendar.timeInMillis / 1000

            // Update timeRange to reflect the selected date range
            timeRange.value = longArrayOf(startTime, endTime)
            model.fetchOrders(timeRange.value[0], timeRange.value[1])
        },
    )
}
