package app.order.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object DriverCloseReasonNavArgument : (NavArgumentBuilder) -> Unit {
    public override fun invoke(builder: NavArgumentBuilder) {
        // The type is set first, then the default value.
        builder.type = NavType.StringType
        val argument = builder
        argument.defaultValue = "driver_close_order_reason"
    }
}
