package app.datepicker

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Each call pairs a field of constrain with the matching field of constrain.parent, with zero for both
 * margins.
 */
object ConstrainTopRowLayout : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
        constrain.top.linkTo(constrain.parent.top)
        constrain.bottom.linkTo(constrain.parent.bottom)
    }
}
