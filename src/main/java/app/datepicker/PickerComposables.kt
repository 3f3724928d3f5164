/*
 * Holds one shared composable lambda that emits no UI.
 */
package app.datepicker

import androidx.compose.runtime.Composable

object PickerComposables {
    // Draws nothing.
    val contentLambda: @Composable () -> Unit = {
    }

}
