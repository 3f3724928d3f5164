/*
 * Does the same forwarding as the Callback2 adapter for the plain ActionMode.Callback, which never
 * asks for a content rect, so the controller's contentRect goes unused on this path.
 */
package app.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

internal class ActionModeCallbackAdapter(
    private val callback: TextActionModeController
) : ActionMode.Callback {
    override fun onDestroyActionMode(actionMode: ActionMode?) { callback.destroyAction?.invoke() }
    override fun onActionItemClicked(actionMode: ActionMode?, item: MenuItem?) =
        callback.handleItemClick(actionMode, item)

    override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        callback.createMenu(actionMode, menu)
        // Always returns true, so the action mode starts even when the controller added no items.
        return true
    }

    override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean =
        callback.prepareMenu(actionMode, menu)
}
