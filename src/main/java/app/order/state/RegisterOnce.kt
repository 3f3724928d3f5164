package app.order.state

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

/**
 * Registers [callback] under [key] as [ActivityResultRegistry.register] does, and unregisters it
 * when its result comes: a registration without a lifecycle is otherwise never removed.
 */
fun <I, O> ActivityResultRegistry.registerOnce(
    key: String,
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>
): ActivityResultLauncher<I> {
    lateinit var launcher: ActivityResultLauncher<I>
    launcher = register(key, contract) { result ->
        launcher.unregister()
        callback.onActivityResult(result)
    }
    return launcher
}
