package app.order.nav

import i4.g_2
import kotlin.jvm.internal.Lambda

object DefaultNavArgument : Lambda<Unit>(1), Function1<g_2, Unit> {
    /**
     * Only calls builder.a(); DriverCloseReasonNavArgument does the same, then sets more.
     */
    public override fun invoke(builder: g_2) {
        builder.a()
    }
}
