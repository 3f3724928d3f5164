/*
 * Lists the driver's itineraries and reports the tapped entry to the caller through onItemClick.
 * When first composed, the screen fetches the list from the view model and fills a snapshot list
 * that the lazy column reads. Every fetch result also goes to a remembered error flow. The flow's
 * message stream feeds the snackbar, and its data stream is watched for one error code that calls
 * onConfirm. ScheduleList keeps the selected index in its own state, which starts from the
 * position passed in.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.driver.ui.DefaultErrorDataFlow
import com.garreto.driver.R
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.handleResult
import com.garreto.localdatabase.order.model.ScheduleListBean

/**
 * The departure sheet (route "orderDeparture"): the driver's itineraries from
 * OrderViewModel.getScheduleList under "请选择要接单的行程"; tapping one (SelectScheduleAction) or the
 * "+" row below them (ScheduleItemContent3) hands it to onItemClick. onConfirm runs when the
 * backend ends the token (400103).
 */
@Composable
fun OrderDepartureScreen(
    onBack: () -> Unit,
    onConfirm: () -> Unit,
    viewModel: OrderViewModel = viewModel(),
    onItemClick: (ScheduleListBean?, Boolean) -> Unit
) {
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    val netError = stringResource(R.string.module_common_net_error)
    // Remembered without a key, so both collectors below attach to one flow for the screen's
    // lifetime.
    val errorFlow = remember { DefaultErrorDataFlow(netError) }
    // A snapshot list, so the lazy column recomposes when it is refilled.
    val schedules = remember { mutableStateListOf<ScheduleListBean>() }

    // Keyed on the view model, so the fetch runs once per instance.
    LaunchedEffect(viewModel) {
        val result = viewModel.getScheduleList()
        // The list is cleared before the new rows are added, so a repeated load replaces the rows
        // rather than appending; null data gives no rows.
        handleResult(result) { response ->
            schedules.clear()
            schedules.addAll(response.data.orEmpty())
        }
        // Every result goes to the error flow, whether or not it succeeded.
        errorFlow.handleError(result)
    }
    LaunchedEffect(errorFlow) {
        errorFlow.resultFlow.collect { message ->
            if (message != null) scaffoldState.snackbarHostState.showSnackbar(message)
        }
    }
    // This is a separate effect because each collect suspends for good; a null value or any other
    // errcode is ignored.
    LaunchedEffect(errorFlow) {
        errorFlow.dataFlow.collect { value ->
            if ((value as BaseResponse<*>?)?.errcode == 400103) onConfirm()
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = TitleContent,
                navigationIcon = {
                    IconButton(onClick = onBack, content = NavigationIconContent)
                },
                backgroundColor = MaterialTheme.colors.background,
                elevation = 0.dp
            )
        }
    ) { padding ->
        ScheduleList(padding, schedules, -1, onItemClick, context)
    }
}

/**
 * The itineraries under their section title, then the "+" row; selectedPosition is the row
 * marked selected at first (-1: none).
 */
@Composable
fun ScheduleList(
    padding: PaddingValues,
    schedules: SnapshotStateList<ScheduleListBean>,
    selectedPosition: Int,
    onItemClick: (ScheduleListBean?, Boolean) -> Unit,
    context: Context
) {
    // Remembered with no key, so a later selectedPosition does not move the selection.
    val selectedIndex = remember { mutableStateOf(selectedPosition) }
    // The scaffold's padding becomes content padding, so the first row starts below the top bar.
    LazyColumn(
        contentPadding = padding,
        content = ScheduleListContent(schedules, onItemClick, selectedIndex, context, selectedPosition)
    )
}

/** The last item of ScheduleList: the "+" row, which passes no schedule (ScheduleReloadAction). */
fun ScheduleListFooter(
    onItemChecked: (ScheduleListBean?, Boolean) -> Unit,
    selectedPosition: Int
): @Composable LazyItemScope.() -> Unit = {
    ScheduleItemContent3(onItemChecked)()
}
