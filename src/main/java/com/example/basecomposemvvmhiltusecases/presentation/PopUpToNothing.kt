package com.example.basecomposemvvmhiltusecases.presentation

import androidx.navigation.PopUpToBuilder

// Pops up to the target route without any extra options
internal object PopUpToNothing : (PopUpToBuilder) -> Unit {
    /**
     * Leaves the defaults in place, so the target route itself stays on the stack.
     */
    override fun invoke(builder: PopUpToBuilder) {}
}
