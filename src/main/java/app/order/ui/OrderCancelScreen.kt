/*
 * Lets the driver pick a cancel reason and confirm. The reasons are loaded from configuration on
 * the IO dispatcher, and their names come back through the composition's scope into a state list
 * that the rows read. The rows are the configured names followed by the fixed other-reason string.
 * A tap records the name locally and passes it to OrderCancelReasonHandler. Errors are shown as
 * snackbars from one remembered error flow.
 */
package app.order.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.closeReasonCoroutine
import com.garreto.driver.R
import com.garreto.driver.common.ui.CommonViewModel
import com.garreto.driver.order.ui.stateHolders.OrderCancelViewModel
import com.garreto.localdatabase.systemConfig.model.SystemConfigBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The order cancel screen: the reasons of the configuration key reasonKey, and a last
 * "other" reason that takes free text (OrderCancelReasonHandler, OrderCancelTextHandler); the
 * confirm button checks that a reason is given and cancels the order orderNum
 * (CancelReasonCheckAction), then onCancelled runs.
 */
@Composable
fun OrderCancelScreen(
    orderNum: String,
    reasonKey: String,
    onBack: () -> Unit,
    onCancelled: () -> Unit,
    model: OrderCancelViewModel = viewModel(),
    commonViewModel: CommonViewModel = viewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val netError = stringResource(R.string.module_common_net_error)
    // Remembered without a key, so the flow and the network-error text it holds stay fixed for the
    // screen's lifetime, and the collector below starts only once.
    val errorFlow = remember { DefaultErrorDataFlow(netError) }
    val otherReason = stringResource(R.string.module_order_cancel_reason_9)
    val reasons = remember { mutableStateOf<List<SystemConfigBean.ConfigValue>>(emptyList()) }
    // Holds the chosen row's name rather than an index, so the selection follows the name across
    // reloads.
    val selected = remember { mutableStateOf("") }

    // Keyed on reasonKey, so a new key starts another load; the old list stays shown until the new
    // one arrives.
    LaunchedEffect(reasonKey) {
        launch(Dispatchers.IO, block = closeReasonCoroutine(commonViewModel, reasonKey) { response ->
            val values = response.data?.firstOrNull()?.config_value.orEmpty()
            // The load was launched on IO, so the state write is sent back through the
            // composition's scope.
            scope.launch { reasons.value = values }
        })
    }
    LaunchedEffect(errorFlow) {
        // This collect never returns while the screen is composed; showSnackbar suspends until the
        // bar closes, so each message shows in turn, and null ones are skipped.
        errorFlow.resultFlow.collect { message ->
            if (message != null) scaffoldState.snackbarHostState.showSnackbar(message)
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.module_order_cancel_order)) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null) }
                },
                backgroundColor = MaterialTheme.colors.background,
                elevation = 0.dp
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                stringResource(R.string.module_order_cancel_reason_title),
                style = MaterialTheme.typography.subtitle1,
                modifier = Modifier.padding(vertical = 12.dp)
            )
            // One handler instance, built with the other-reason string, serves every row and
            // receives the tapped name.
            val onReason = OrderCancelReasonHandler(model, otherReason)
            (reasons.value.map { it.name } + otherReason).forEach { name ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            selected.value = name
                            onReason(name)
                        }
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // onClick is null, so the row's clickable handles taps and the button only
                    // mirrors the selection; rows with equal names are marked together.
                    RadioButton(selected = selected.value == name, onClick = null)
                    Text(name, modifier = Modifier.padding(start = 8.dp))
                }
            }
            // The free-text field depends on the model's isCancelling flag, not on the local
            // selection; edits go to OrderCancelTextHandler.
            if (model.isCancelling.value) {
                OutlinedTextField(
                    value = model.errorMessage.value,
                    onValueChange = OrderCancelTextHandler(model),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The click handler gets the same error flow that feeds the snackbar collector above.
            Button(
                onClick = CancelReasonCheckAction(model, context, scope, orderNum, onCancelled, errorFlow),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp)
            ) {
                Text(stringResource(R.string.module_order_cancel_confirm))
            }
        }
    }
}
