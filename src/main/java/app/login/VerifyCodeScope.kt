/*
 * Shows the result handler's error messages as snackbars on the scaffold. start launches one
 * coroutine in the given scope that collects errorChannel until the flow ends or the scope is
 * cancelled, and it passes each message to the inner submitter.
 */
package app.login

import app.driver.ui.DefaultResultHandler
import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VerifyCodeScope(
    private val handler: DefaultResultHandler,
    private val state: ScaffoldState,
) {

    fun start(scope: CoroutineScope) {
        scope.launch {
            VerifyCodeWithContext().run()
        }
    }

    inner class VerifyCodeWithContext {
        suspend fun run() {
            // Show every message the handler emits; a newer one replaces the one still showing.
            handler.errorChannel.collectLatest { message ->
                VerifyCodeSubmit().invoke(message)
            }
        }

        inner class VerifyCodeSubmit {
            suspend operator fun invoke(code: String?) {
                // Null messages are skipped, and no snackbar is shown for them.
                if (code != null) {
                    state.snackbarHostState.showSnackbar(code)
                }
            }
        }
    }
}
