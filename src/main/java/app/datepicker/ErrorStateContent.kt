package app.datepicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import e0.k2_2
import e0.n_2
import e0.z2_2

class ErrorStateContent(
    private val selected: MutableState<HintType>
){
    @Composable
    operator fun invoke(data: k2_2) {
        // Only HintType.ERROR selects b(); every other hint selects h() for the content color.
        val containerColor = if (selected.value == HintType.ERROR) {
            n_2.a_5.current.b()
        } else {
            n_2.a_5.current.h()
        }

        z2_2.b(
            snackbarData = data,
            contentColor = containerColor
        )
    }
}
