package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

private class BatchNumberSelector(
    private val viewModel: OrderViewModel,
) : (Int) -> Any? {
    /**
     * Throws if orders is null or index is out of range.
     */
    override fun invoke(index: Int): Any? = viewModel.orders!![index].batch_num
}
