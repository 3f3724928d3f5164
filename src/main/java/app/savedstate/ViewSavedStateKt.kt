/*
 * Stores a SavedStateOwner in a view tag and finds the nearest one by walking up View parents,
 * stopping at the first non-View parent.
 */
package app.savedstate

import android.view.View

/**
 * 通过遍历 parent 获取 SavedStateOwner
 */
fun View.findSavedStateOwner(): SavedStateOwner? =
    generateSequence(this) { (it.parent as? View) }.mapNotNull { (it.getTag(R.id.saved_state_id) as? SavedStateOwner) }.firstOrNull()

/**
 * @see SavedStateOwner
 */
fun View.setSavedStateOwner(savedStateOwner: SavedStateOwner?) {
    setTag(R.id.saved_state_id, savedStateOwner)
}
