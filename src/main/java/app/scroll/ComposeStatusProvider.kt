/*
 * Contract for objects that expose a d0_2 value through composeState.
 */
package app.scroll

import androidx.compose.ui.platform.d0_2

interface ComposeStatusProvider {
    fun composeState(): d0_2
}
