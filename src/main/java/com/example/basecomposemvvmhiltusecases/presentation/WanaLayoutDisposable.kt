/*
 * Gives a DisposableEffect a result whose dispose call does nothing.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.runtime.DisposableEffectResult

class WanaLayoutDisposable :DisposableEffectResult{
    override fun dispose() {
        // Nothing to release
    }
}
