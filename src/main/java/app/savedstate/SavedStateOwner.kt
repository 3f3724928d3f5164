package app.savedstate

import androidx.lifecycle.p_2

/**
 * 持有 SavedStateRegistry 的 owner
 */
interface SavedStateOwner : p_2 {
    val savedStateRegistry: SavedStateRegistry
}
