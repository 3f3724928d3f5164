/*
 * A click handler that tests updateInfo.url but uses the separate url property. When
 * updateInfo.url is empty, it launches a coroutine on mainScope that shows url as a snackbar.
 * Otherwise it passes url straight to the listener.
 */
package app.updater2

import androidx.compose.material.ScaffoldState
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpdateClickAction(

    private val updateInfo: UpdateAppBean,
    private val mainScope: CoroutineScope,
    private val selectAppFileListener: ((String) -> Unit),
    val url: String,
    val errorTipState: ScaffoldState
) : () -> Unit {
    override fun invoke() {
        if (updateInfo.url.isEmpty()) {
            mainScope.launch {
                SaveValueTask(errorTipState, url).invokeSuspend(this)
            }
        } else {
            selectAppFileListener(url)
        }
    }
}
