/*
 * Offers a composition-local slot for a SaveableStateRegistry, and readers get null unless an
 * ancestor provides one.
 */
package app.state

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.staticCompositionLocalOf

object SavedStateHolder {
    // 默认值为 null
    val localStateRegistry = staticCompositionLocalOf<SaveableStateRegistry?> { null }
}
