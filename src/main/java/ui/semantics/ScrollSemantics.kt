/*
 * Fills accessibility collection-item info for Compose semantics nodes. A node with a role first
 * gets a base item at position zero carrying its selected state. If the parent scrolls vertically
 * and is not lazy, the selectable siblings are gathered. Their positions decide the layout
 * direction, and the node's index among them becomes its row or column.
 */
package ui.semantics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.math.abs

object ScrollSemantics {

    /**
     * Checks only the vertical axis, so a node with only a horizontal scroll range and no
     * collection info returns false.
     */
    fun hasScrollAction(node: SemanticsNode): Boolean {
        return node.config.getOrNull(SemanticsProperties.CollectionInfo) != null || node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null
    }

    fun isStackedVertically(s: List<SemanticsNode>): Boolean {
        // Zero or one node has no gaps to compare, so the result is true.
        if (s.size < 2) return true

        // Pairs each node with the next and takes absolute top-left distances. For three nodes at
        // y 0, 50 and 100 with equal x, this gives (0,50) twice.
        val difference = s.zipWithNext(object :
            Function2<SemanticsNode, SemanticsNode, Offset> {
            override fun invoke(a: SemanticsNode, b: SemanticsNode): Offset {
                return Offset(
                    x = abs(a.boundsInRoot.topLeft.x - b.boundsInRoot.topLeft.x),
                    y = abs(a.boundsInRoot.topLeft.y - b.boundsInRoot.topLeft.y)
                )
            }
        })

        // True when the summed horizontal distance exceeds the vertical one
        return difference.reduce(object : Function2<Offset, Offset, Offset> {
            override fun invoke(
                p1: Offset,
                p2: Offset
            ): Offset {
                // Sums the pairwise gaps. The example above totals (0,100), so the comparison
                // returns false.
                return Offset(
                    x = p1.x + p2.x,
                    y = p1.y + p2.y
                )
            }
        }).let { it.y < it.x }
    }

    fun setCollectionInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
        // Any role, whatever its kind, triggers the base entry with every index and span set to
        // zero.
        val role = node.config.getOrNull(SemanticsProperties.Role)
        if (null != role) {
            val style = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                0, 0, 0, 0, false,
                node.config.getOrElse(SemanticsProperties.Selected, CollectionFalseDefault())
            )
            info.setCollectionItemInfo(style)
        }
        // A root node stops after the base entry.
        val parent = node.parent ?: return

        if (null != parent.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)) {
            // Lazy collections report negative counts and are skipped
            if (parent.config.getOrNull(SemanticsProperties.CollectionInfo)?.let { it.rowCount < 0 || it.columnCount < 0 } == true) return
            // Only nodes that carry a selected state get a position among their siblings.
            if (!node.config.contains(SemanticsProperties.Selected)) return
            val selectable = mutableListOf<SemanticsNode>()
            // The order of these children sets each selectable node's index.
            for (child in parent.replacedChildren) {
                if (child.config.contains(SemanticsProperties.Selected)) {
                    selectable.add(child)
                }
            }
            if (!selectable.isEmpty()) {
                val stacked = isStackedVertically(selectable)
                val count = selectable.size
                // Matches the node by id. When the result above is true, item i goes to row 0,
                // column i. Otherwise it goes to column 0, row i. For example, the third of three
                // items gets row 0, column 2 in the first case, each with span 1.
                for (i in 0 until count) {
                    val item = selectable[i]
                    if (item.id == node.id) {
                        val row = if (stacked) 0 else i
                        val column = if (stacked) i else 0
                        val selected = item.config.getOrElse(SemanticsProperties.Selected, ItemFalseDefault())
                        // For a node that has a role, this call replaces the base item info set
                        // earlier.
                        val style = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(row, 1, column, 1, false, selected)
                        info.setCollectionItemInfo(style)
                    }
                }
            }
        }
    }
}
