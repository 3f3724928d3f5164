/*
 * Runs the repository check in the caller's coroutine, then launches the result handler in the
 * view model's scope on the Main dispatcher. The handler's value assignments therefore run on the
 * main thread.
 */
package app.updater2

import androidx.lifecycle.viewModelScope
import com.garreto.driver.appUpdater.ui.AppUpdaterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.playback.MainApplication

class CheckNewAppTask(
    private val appUpdaterViewModel: AppUpdaterViewModel,
    private val app: MainApplication,
) {
    suspend fun invokeSuspend(mainScope: CoroutineScope) {


        val result = appUpdaterViewModel.appUpdaterRepository.check()
        appUpdaterViewModel.viewModelScope.launch(Dispatchers.Main) {
            CheckNewAppResultHandler(result, app, appUpdaterViewModel).invokeSuspend()
        }

    }
}
