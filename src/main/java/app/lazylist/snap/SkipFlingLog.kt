/*
 * Returns a lambda that builds the skipped-fling message from velocity, initial item and target
 * only when invoked.
 */
package app.lazylist.snap

import dev.chrisbanes.snapper.SnapperLayoutItemInfo as ListItem

fun SkipFlingLog(
    velocity: Float,
    initialItem: ListItem,
    targetIndex: Int
): () -> String = {
    "Skipping fling: already at target. vel:$velocity, initial item: $initialItem, target: $targetIndex"
}
