package app.datepicker

import androidx.compose.runtime.Composable
import e0.j1_2

/**
 * labelRes is loaded as a painter, drawn with no content description and a fixed tint.
 */
@Composable
fun StyledTextComposable(labelRes: Int, flags: Int) = j1_2.a(
    painter = aa.n_2.k0(
        labelRes
    ),
    contentDescription = null,
    tint = x0.s_2.i
)
