/*
 * Exposes a countdown as a read-only StateFlow; startCountDown launches countDownCoroutine in
 * viewModelScope with onCountStart and 3.
 */
package com.garreto.driver.common.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.driver.ui.countDownCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CountDownViewModel : ViewModel() {
    val _count = MutableStateFlow(0)
    val count = _count.asStateFlow()
    fun startCountDown(onCountStart: () -> Unit = {}) {
        // Each call launches another coroutine; viewModelScope cancels them all when the model is
        // cleared.
        viewModelScope.launch(block = countDownCoroutine(this@CountDownViewModel, onCountStart, 3))
    }

    /** Ends a running countdown: count drops to 0. */
    fun resetCount() {
        _count.value = 0
    }
}
