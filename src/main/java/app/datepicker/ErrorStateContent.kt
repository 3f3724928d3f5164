package app.datepicker

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ErrorStateContent(
    private val selected: MutableState<HintType>
){
    @Composable
    operator fun invoke(data: SnackbarData) {
        // Only HintType.ERROR selects the error color; every other hint selects primary for the background color.
        val containerColor = if (selected.value == HintType.ERROR) {
            MaterialTheme.colors.error
        } else {
            MaterialTheme.colors.primary
        }

        Snackbar(
            snackbarData = data,
            backgroundColor = containerColor
        )
    }
}
