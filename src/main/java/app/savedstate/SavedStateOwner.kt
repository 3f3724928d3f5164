/*
 * Declares a lifecycle owner that also exposes a SavedStateRegistry for views.
 */
package app.savedstate

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * 持有 SavedStateRegistry 的 owner
 */
interface SavedStateOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
