/*
 * A function object that flips the wrapped boolean state each time it is invoked, usable as a
 * click callback.
 */
package com.example.basecomposemvvmhiltusecases.presentation.alarm

import androidx.compose.runtime.MutableState

internal class FinishedTimersToggle(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
