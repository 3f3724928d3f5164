package app.datepicker

import androidx.constraintlayout.compose.ConstrainScope

/**
 * The top and bottom links match ConstrainBottomRowLayout; the third also ties the end.
 */
object ConstrainThreeRowLayout : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(constrain.parent.top)
        constrain.bottom.linkTo(constrain.parent.bottom)
        constrain.end.linkTo(constrain.parent.end)
    }
}
