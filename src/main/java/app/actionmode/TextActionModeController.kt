/*
 * Holds the optional copy, paste, cut and select-all actions and turns them into a text-selection
 * menu through the adapters. createMenu adds one item per non-null action, prepareMenu later adds
 * or removes items so the menu matches the current actions, and handleItemClick maps a clicked
 * item back to its action. Item ids are the type constant minus one, so every method must apply
 * that same offset.
 */
package app.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

class TextActionModeController(val destroyAction: (() -> Unit)? = null) {
    /**
     * Read by the Callback2 adapter whenever the system asks where the content lies; it starts as
     * an empty rect.
     */
    var contentRect: Rect = Rect.Zero

    var copyAction: (() -> Unit)? = null
    var pasteAction: (() -> Unit)? = null
    var cutAction: (() -> Unit)? = null
    var selectAllAction: (() -> Unit)? = null


    // 菜单项的 id 和顺序为类型值减一
    internal fun addMenuItem(menu: Menu, itemType: Int) {
        val titleResource = when (itemType) {
            COPY -> android.R.string.copy
            PASTE -> android.R.string.paste
            CUT -> android.R.string.cut
            SELECT_ALL -> android.R.string.selectAll
            else -> throw NoWhenBranchMatchedException()
        }

        // Uses group 0, with id and order both equal to itemType - 1; for example, CUT (3) gets id
        // 2 and order 2.
        menu.add(0, itemType - 1, itemType -1, titleResource)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }


    private fun updateMenuItem(menu: Menu, itemType: Int, action: (() -> Unit)?) {
        when {
            // Checking for an existing item stops repeated prepareMenu calls from adding
            // duplicates.
            action != null && menu.findItem(itemType - 1) == null -> addMenuItem(menu, itemType)
            action == null && menu.findItem(itemType - 1) != null -> menu.removeItem(itemType - 1)
        }
    }

    internal fun handleItemClick(actionMode: ActionMode?, menuItem: MenuItem?): Boolean {
        // Adding one undoes the id offset, so id 1 maps to PASTE. An unknown id returns false and
        // leaves the mode open. A known id finishes the mode and returns true even when its action
        // is null. menuItem must be non-null.
        when (menuItem!!.itemId + 1) {
            COPY -> copyAction?.invoke()
            PASTE -> pasteAction?.invoke()
            CUT -> cutAction?.invoke()
            SELECT_ALL -> selectAllAction?.invoke()
            else -> return false
        }

        actionMode?.finish()
        return true
    }

    internal fun createMenu(actionMode: ActionMode?, menu: Menu?) {
        // A null menu or actionMode throws IllegalArgumentException before any item is added.
        requireNotNull(menu)
        requireNotNull(actionMode)

        if (copyAction != null) {
            addMenuItem(menu, COPY)
        }

        if (pasteAction != null) {
            addMenuItem(menu, PASTE)
        }

        if (cutAction != null) {
            addMenuItem(menu, CUT)
        }

        if (selectAllAction != null) {
            addMenuItem(menu, SELECT_ALL)
        }
    }

    internal fun prepareMenu(actionMode: ActionMode?, menu: Menu?): Boolean =
        if (actionMode != null && menu != null) {
            updateMenuItem(menu, COPY, copyAction)
            updateMenuItem(menu, PASTE, pasteAction)
            updateMenuItem(menu, CUT, cutAction)
            updateMenuItem(menu, SELECT_ALL, selectAllAction)
            true
        } else {
            false
        }

    companion object {
        const val COPY: Int = 1
        const val PASTE: Int = 2
        const val CUT: Int = 3
        const val SELECT_ALL: Int = 4
    }
}
