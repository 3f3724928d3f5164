package app.login

import app.driver.ui.DefaultResultHandler
import e0.h2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VerifyCodeScope(
    private val handler: DefaultResultHandler,
    private val state: h2_2,
) {

    fun start(scope: CoroutineScope) {
        // Each call to start launches its own collector, which runs until the given scope is
        // cancelled.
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
                // Null messages are skipped, so state is only updated for non-null values.
                if (code != null) {
                    state.b.c(code)
                }
            }
        }
    }
}
