/*
 * Ties the top edge to a given horizontal anchor, so the item hangs just below that line.
 */
package app.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor

class StartAnchorConstraintBlock(
    private val layoutCode: HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(layoutCode)
    }
}
