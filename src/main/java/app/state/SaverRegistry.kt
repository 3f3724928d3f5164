/*
 * Wraps plain lambdas as Compose Savers and provides an identity Saver that passes values through
 * unchanged.
 */
package app.state

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

object SaverRegistry {
    // 工具函数：把 lambda 封成 Saver
    fun <Original, Saveable : Any> createSaver(
        save: (SaverScope, Original) -> Saveable?,
        restore: (Saveable) -> Original?
    ): Saver<Original, Saveable> =
        object : Saver<Original, Saveable> {
            // Calls the save lambda with the scope as its first argument; a null result means
            // nothing is stored.
            override fun SaverScope.save(value: Original) = save.invoke(this, value)
            // Passes the stored value to the restore lambda, and a null result means nothing is
            // restored.
            override fun restore(value: Saveable) = restore.invoke(value)
        }

    // 身份 Saver（不做转换）
    val saver: Saver<Any, Any> = createSaver(
        save    = { _, v -> v },
        restore = { v -> v }
    )
}
