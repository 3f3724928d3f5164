/*
 * A function object that passes its stored update bean to the listener each time it is invoked.
 */
package app.updater2

import com.garreto.localdatabase.appUpdater.model.UpdateAppBean

class ConfirmUpdateAction(

    private val selectAppFileListener: (selectedFile : UpdateAppBean) -> Unit,
    private val info: UpdateAppBean
) : () -> Unit {
    override fun invoke() {
        selectAppFileListener(info)
    }
}
