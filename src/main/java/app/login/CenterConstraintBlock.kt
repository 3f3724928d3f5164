/*
 * Constrains only the top edge, tying it to the parent's top.
 */
package app.login

import androidx.constraintlayout.compose.ConstrainScope

object CenterConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
    }

}
