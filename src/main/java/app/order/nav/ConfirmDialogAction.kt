/*
 * A zero-argument callback that, when invoked, calls onConfirm with the scope and Context fixed at
 * construction. OrderDetailScreen builds one on each composition and passes it as naviLogout.
 */
package app.order.nav

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

class ConfirmDialogAction : Lambda<Unit>, Function0<Unit> {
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
