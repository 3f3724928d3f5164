/*
 * Requests the person detail through the view model, then launches the callback in the supplied
 * scope.
 */
package person.profile.ui

import app.driver.ui.DefaultResultHandler
import com.garreto.driver.person.ui.PersonViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileLoadCoroutine(
    val viewModel: PersonViewModel,
    val handler: DefaultResultHandler,
    val scope: CoroutineScope,
    val callback: () -> Unit
) {
    suspend fun run() {
        viewModel.getPersonDetail(handler)
        // The callback runs only after getPersonDetail returns, and in a new coroutine on scope
        // rather than inline.
        scope.launch { callback() }
    }
}
