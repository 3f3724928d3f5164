package app.state

import h0.j2_2
import h0.v_2

/**
 * Single shared instance, whose default producer yields null.
 */
object SavedStateHolder {
    // 默认值为 null
    val localStateRegistry = v_2.d { null } as j2_2
}
