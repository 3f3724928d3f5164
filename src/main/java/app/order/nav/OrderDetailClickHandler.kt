/*
 * Opens the detail route for a tapped order. It stores the OrderBean under "orderBean" in the
 * SavedStateViewModel's handle, then navigates to "orderDetail".
 */
package app.order.nav

import app.driver.ui.SavedStateViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlin.jvm.internal.Lambda

class OrderDetailClickHandler : Lambda<Unit>, Function1<OrderBean, Unit> {
    constructor(navController: SavedStateViewModel, viewModel: OrderNavigator) : super(1) {
        this.navController = navController
        this.viewModel = viewModel
    }

    public override fun invoke(it: OrderBean) {
        // This must run before navigate, since OrderDetailScreen reads this key with !! while
        // composing.
        this.navController.savedStateHandle["orderBean"] = it
        this.viewModel.navController.navigate("orderDetail")
    }

    private final var navController: SavedStateViewModel


    private final var viewModel: OrderNavigator
}
