package person.profile.ui

import com.garreto.driver.person.ui.PersonViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileLoadCoroutine(
    val viewModel: PersonViewModel,
    val scope: CoroutineScope,
    val callback: () -> Unit
) {
    suspend fun run() {
        viewModel.personRepository.refresh()
        // Callback is launched only after refresh returns, so if refresh throws, callback never
        // runs.
        scope.launch { callback() }
    }
}
