/*
 * Wraps a full-size Material Scaffold whose snackbars are colored by a remembered hint state, and
 * passes the scaffold state and padding to the caller's content. DatePickerScaffold delegates to
 * DatePickerScaffoldContent, which owns both states. The snackbar host reads the hint through
 * ErrorStateContent, and the content lambda gets the same MutableState, so writing to it changes
 * the color of later snackbars.
 */
package app.datepicker

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun DatePickerScaffold(
    containerColor: Color = MaterialTheme.colors.background,
    contentContainer: @Composable (ScaffoldState, PaddingValues) -> Unit,
) {
    DatePickerScaffoldContent(
        containerColor,
    ) { scaffoldState, _, paddingValues -> contentContainer(scaffoldState, paddingValues) }
}

@Composable
fun DatePickerScaffoldContent(
    containerColor: Color = MaterialTheme.colors.background,
    contentContainer: @Composable (ScaffoldState, MutableState<HintType>, PaddingValues) -> Unit
) {
    val state = rememberScaffoldState()
    val selected = remember { mutableStateOf(HintType.ERROR) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = containerColor,
        snackbarHost = {
            SnackbarHost(
                hostState = state.snackbarHostState,
                snackbar = { data -> ErrorStateContent(selected)(data) },
            )
        },
        content = { paddingValues ->
            contentContainer(state, selected, paddingValues)
        }
    )
}
