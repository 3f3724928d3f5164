/*
 * Centres the item horizontally between the parent's start and end, and puts its top edge against
 * the bottom of the referenced item.
 */
package app.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LinkedConstraintBlock(
    private val layoutCode: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(layoutCode.bottom)
    }
}
