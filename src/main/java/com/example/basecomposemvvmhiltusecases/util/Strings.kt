package com.example.basecomposemvvmhiltusecases.util

import androidx.annotation.StringRes
import com.example.basecomposemvvmhiltusecases.App

/**
 * String resources for code that has no Context at hand.
 */
object Strings {
    fun get(@StringRes id: Int): String = App.instance.getString(id)
}
