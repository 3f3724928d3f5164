/*
 * Compose disposable whose dispose does nothing, for effects needing no cleanup.
 */
package app.driver.ui

import androidx.compose.runtime.DisposableEffectResult

class NoopDisposable: DisposableEffectResult {
    override fun dispose() {
    }
}
