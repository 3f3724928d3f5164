/*
 * Pins a composable's top and bottom to its parent's, leaving start and end unconstrained.
 */
package app.datepicker

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainBottomRowLayout : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(constrain.parent.top)
        constrain.bottom.linkTo(constrain.parent.bottom)
    }
}
