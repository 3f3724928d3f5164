@file:OptIn(ExperimentalSnapperApi::class)

package app.lazylist.snap

import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.SnapperLayoutInfo as SnapLayout
import dev.chrisbanes.snapper.SnapperLayoutItemInfo as ListItem

/**
 * Each returns the offset for the item's start. For example, with a viewport of 0–1000 and an item
 * of size 200, center gives 0 + (1000 − 0 − 200) / 2 = 400.
 */
object SnapPositions {
    /**
     * The start position: the item is snapped to the start of the viewport.
     */
    val start: (SnapLayout, ListItem) -> Int = { layout, _ ->
        layout.startScrollOffset
    }

    /**
     * The centre position: half of the space left in the viewport besides the item,
     * so that the centre of the item lines up with the centre of the viewport.
     */
    val center: (SnapLayout, ListItem) -> Int = { layout, item ->
        layout.startScrollOffset +
            (layout.endScrollOffset - layout.startScrollOffset - item.size) / 2
    }
}
