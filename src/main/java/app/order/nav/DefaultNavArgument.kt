package app.order.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object DefaultNavArgument : (NavArgumentBuilder) -> Unit {
    /**
     * Only sets the type; DriverCloseReasonNavArgument does the same, then sets more.
     */
    public override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
