/*
 * Lays out a top app bar inside a ConstraintLayout: a title, an optional navigation icon and a row
 * of actions. A ConstraintSet names three references, and each child picks up its constraints by a
 * layoutId with the same string. The title and actions take shared constraint blocks, while the
 * navigation icon links its own start edge to the parent's. The actions default to an empty slot.
 */
package app.datepicker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet

object TopAppBarLayout {
    /*
    * Drop-in replacement for the material TopAppBar, laid out with a
    * ConstraintLayout instead of a Row.
    * */
    @Composable
    fun TopAppBar(
        title: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        navigationIcon: @Composable (() -> Unit)? = null,
        actions: @Composable RowScope.() -> Unit = EmptyIconSlot.emptyIconSlot,
    ) {
        // The strings passed to createRefFor must match the layoutId values given to the children
        // below.
        val constraints = ConstraintSet {
            val title = createRefFor("title")
            val navigationIcon = createRefFor("navigationIcon")
            val actions = createRefFor("actions")

            constrain(title, ConstrainTopRowLayout)

            // The start link and the shared bottom-row block both act on this one constrain scope,
            // passed in as this.
            constrain(navigationIcon) {
                start.linkTo(parent.start)
                ConstrainBottomRowLayout(this)
            }

            constrain(actions, ConstrainThreeRowLayout)

        }

        // fillMaxWidth comes first, so the caller's modifier is chained after it.
        ConstraintLayout(
            constraintSet = constraints,
            modifier = Modifier.fillMaxWidth().then(modifier),
        ) {
            Box(Modifier
                .layoutId("title")
                .padding(horizontal = 4.dp))
            {
                // The title gets h6 text and high content alpha, the same as the navigation icon.
                ProvideTextStyle(MaterialTheme.typography.h6) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = title)
                }
            }
            // With a null navigationIcon, no child carries the "navigationIcon" id, even though
            // the set still declares it.
            navigationIcon?.let {
                Box(Modifier
                    .layoutId("navigationIcon")
                    .padding(start = 4.dp)) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = it)
                }
            }

            // The Row is always composed, even when actions is the empty default slot.
            Row(
                Modifier
                    .layoutId("actions")
                    .padding(end = 4.dp),
                content = actions
            )
        }
    }
}
