/*
 * Builds navigation options that pop the back stack up to the "home" route, keeping "home" itself,
 * since inclusive is never set.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.navigation.NavOptionsBuilder

internal object PopUpToHomeOptions : (NavOptionsBuilder) -> Unit {

    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.apply {
            popUpTo("home", PopUpToNothing)
        }
    }
}
