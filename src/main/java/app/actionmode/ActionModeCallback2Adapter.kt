/*
 * Forwards the platform ActionMode.Callback2 events to a TextActionModeController. Menu creation,
 * preparation, clicks and teardown go to the controller, and the floating toolbar's content rect
 * is read from the controller's contentRect each time the system asks for it.
 */
package app.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

internal class ActionModeCallback2Adapter(
    private val callback: TextActionModeController
) : ActionMode.Callback2() {
    override fun onDestroyActionMode(actionMode: ActionMode?) { callback.destroyAction?.invoke() }
    override fun onGetContentRect(actionMode: ActionMode?, view: View?, outRect: Rect?) {
        val r = callback.contentRect
        // toInt truncates each float edge toward zero, so a left of 10.7 becomes 10; a null
        // outRect is skipped.
        outRect?.set(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt())
    }

    override fun onActionItemClicked(actionMode: ActionMode?, item: MenuItem?) =
        callback.handleItemClick(actionMode, item)

    override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        callback.createMenu(actionMode, menu)
        return true
    }

    override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean =
        callback.prepareMenu(actionMode, menu)
}
