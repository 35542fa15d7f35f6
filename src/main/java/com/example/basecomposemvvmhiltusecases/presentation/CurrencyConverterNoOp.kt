/*
 * Supplies a single shared no-argument callback that does nothing when it is invoked.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import kotlin.Unit

internal object CurrencyConverterNoOp: () -> Unit {
    override fun invoke() {
    }
}
