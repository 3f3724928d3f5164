/*
 * Sets the order view model's isLoading state to true whenever it is invoked.
 */
package com.garreto.driver.order.ui.stateHolders

import kotlin.jvm.internal.Lambda

class LoadingTrueAction(private val viewModel: OrderViewModel):
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        viewModel.isLoading.value = true
    }

}
