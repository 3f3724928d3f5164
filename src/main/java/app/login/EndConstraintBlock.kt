/*
 * Ties the bottom edge to a given horizontal anchor, so the item sits just above that line.
 */
package app.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor

class EndConstraintBlock(
    private val layoutCode: HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(layoutCode)
    }
}
