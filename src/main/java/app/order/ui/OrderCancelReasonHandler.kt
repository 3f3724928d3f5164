/*
 * Turns typed text into cancel state on the order cancel model.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderCancelViewModel

class OrderCancelReasonHandler(
    private val model: com.garreto.driver.order.ui.stateHolders.OrderCancelViewModel,
    private val expected: String,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // A match with the expected string marks the model as cancelling and stores the model's
        // error message as the reason; any other text becomes the reason and clears the flag.
        model.isCancelling.value = text == expected

        if (text != expected) {
            model.cancelReason.value = text
        } else {
            model.cancelReason.value = model.errorMessage.value
        }
    }
}
