package com.example.basecomposemvvmhiltusecases.util

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * App-wide theme flag and currency. The flag is Compose state, so a toggle recomposes the theme.
 */
object ThemeState {
    var isLight by mutableStateOf(true)
    var selectedCurrency: String = "eur"
}
