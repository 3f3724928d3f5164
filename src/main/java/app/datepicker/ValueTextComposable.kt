package app.datepicker

import androidx.compose.runtime.Composable
import e0.o4_2

@Composable
fun ValueTextComposable(value: Int?, flags: Int) {
    // A null value composes nothing at all.
    if(value != null) {
        o4_2.c(
            aa.n_2.t0(value)
        )
    }
}
