/*
 * Adapts a Compose lazy-list item to snapper's item type, reading index, offset and size from it
 * on each access.
 */
package app.lazylist.snap

import androidx.compose.foundation.lazy.LazyListItemInfo as LazyItem
import dev.chrisbanes.snapper.SnapperLayoutItemInfo as ListItem

class ListItemWrapper(val item: LazyItem) : ListItem() {
    override val index: Int
        get() = item.index
    override val offset: Int
        get() = item.offset
    override val size: Int
        get() = item.size
}
