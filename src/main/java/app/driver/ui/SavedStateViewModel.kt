/*
 * ViewModel that exposes the SavedStateHandle it was constructed with.
 */
package app.driver.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
}
