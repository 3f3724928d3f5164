package app.order.nav

import i4.g_2
import kotlin.jvm.internal.Lambda

object DriverCloseReasonNavArgument : Lambda<Unit>(1), Function1<g_2, Unit> {
    public override fun invoke(builder: g_2) {
        // a() runs first, then b and c are set on builder.a.
        builder.a()
        val argument = builder.a
        argument.b = "driver_close_order_reason"
        argument.c = true
    }
}
