/*
 * A zero-argument callback that passes the coroutine scope and Context captured at construction to
 * onConfirm. IdsReceiveScreen and ReceiveOrdersScreen build a new one on each composition as their
 * confirm action.
 */
package app.order.nav

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

class ConfirmAction : Lambda<Unit>, Function0<Unit> {
    constructor(onConfirm: Function2<CoroutineScope, Context, Unit>, state: CoroutineScope, context: Context) : super(0) {
        this.onConfirm = onConfirm
        this.state = state
        this.context = context
    }

    public override fun invoke() {
        this.onConfirm.invoke(this.state, this.context)
    }

    private final var context: Context


    private final var onConfirm: Function2<CoroutineScope, Context, Unit>


    private final var state: CoroutineScope
}
