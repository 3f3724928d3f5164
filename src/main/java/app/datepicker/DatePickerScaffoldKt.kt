package app.datepicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import e0.h2_2
import e0.n_2
import e0.y1_2
import e0.q2_2
import w.c1_2

@Composable
fun DatePickerScaffold(
    containerColor: Long = n_2.a_5.current.a(),
    contentContainer: @Composable (h2_2, c1_2) -> Unit,
) {
    // Forwards to the three-argument content and drops the hint state, because this caller's
    // lambda takes only the scaffold state and padding.
    DatePickerScaffoldContent(
        containerColor,
    ) { scaffoldState, _, paddingValues -> contentContainer(scaffoldState, paddingValues) }
}

@Composable
fun DatePickerScaffoldContent(
    containerColor: Long = n_2.a_5.current.a(),
    contentContainer: @Composable (h2_2, MutableState<HintType>, c1_2) -> Unit
) {
    val state = y1_2.c()
    // The hint starts as ERROR, so snackbars use the error color until a caller changes selected.
    val selected = remember { mutableStateOf(HintType.ERROR) }

    y1_2.a(
        modifier = c0.b1_2.C0(s0.h_2.a_2.a),
        backgroundColor = containerColor,
        snackbarHost = {
            q2_2.b(
                hostState = state.b,
                snackbar = { data -> ErrorStateContent(selected)(data) },
            )
        },
        content = { paddingValues ->
            contentContainer(state, selected, paddingValues)
        }
    )
}
