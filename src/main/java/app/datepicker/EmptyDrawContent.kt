/*
 * A shared draw callback that draws nothing each time it is invoked.
 */
package app.datepicker

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object EmptyDrawContent : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        // intentionally empty
    }
}
