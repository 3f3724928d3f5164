/*
 * Returns a lambda that builds the decay-check message from velocity, distance and item only when
 * invoked.
 */
package app.lazylist.snap

import dev.chrisbanes.snapper.SnapperLayoutItemInfo as ListItem

fun FlingDecayLog(
    initialVelocity: Float,
    flingDistance: Float,
    currentItem: ListItem
): () -> String = {
    "canDecayBeyondCurrentItem. initialVelocity: $initialVelocity, flingDistance: $flingDistance, current item: $currentItem"
}
