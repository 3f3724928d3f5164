/*
 * Composable wrapper that renders showPriceOrAction with its two stored integers, in the same
 * order.
 */
package app.order.ui

import androidx.compose.runtime.Composable

class OrderScreenWrapper(private val primaryInt: Int, private val secondaryInt: Int) {
    @Composable
    operator fun invoke() {
        showPriceOrAction(primaryInt, secondaryInt)
    }
}
