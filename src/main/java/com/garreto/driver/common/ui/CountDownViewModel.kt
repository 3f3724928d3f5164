package com.garreto.driver.common.ui

import androidx.compose.ui.platform.d0_2
import androidx.lifecycle.ViewModel
import app.driver.ui.CountDownCoroutine
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CountDownViewModel : ViewModel() {
    /**
     * Starts at 0; count exposes the same value read-only.
     */
    val _count = d0_2.c(0)
    val count = _count.asStateFlow()
    fun startCountDown(onCountStart: () -> Unit = {}) {
        // Each call launches another coroutine; earlier countdowns keep running.
        d0_2.m0(this).launch(block = CountDownCoroutine(onCountStart, this@CountDownViewModel, 3, null))
    }
}
