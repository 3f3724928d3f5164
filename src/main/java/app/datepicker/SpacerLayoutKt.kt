package app.datepicker

import androidx.compose.runtime.Composable
import androidx.appcompat.widget.k1_2
import w.l1_2
import w.s1_2

/**
 * These three helpers all render c0.b1_2.p and differ only in the modifier they pass.
 */
@Composable
fun WidthSpacer(width: Float) = c0.b1_2.p(
    modifier = s1_2.h(s0.h_2.a_2.a, width)
)

@Composable
fun ColumnPadding(
    scope: w.r_2,
    padding: Float
) = c0.b1_2.p(
    modifier = a6.a_2.n(
        scope, s0.h_2.a_2.a, padding, false, 2, null
    )
)

@Composable
fun RowPadding(
    scope: l1_2,
    padding: Float
) = c0.b1_2.p(
    modifier = k1_2.m(
        scope, s0.h_2.a_2.a, padding, false, 2, null
    )
)
