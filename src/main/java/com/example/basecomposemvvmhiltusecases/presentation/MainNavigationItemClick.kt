/*
 * Handles a navigation item click by navigating to the item's route, with the back stack popped up
 * to the home route first.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class MainNavigationItemClick(
    private val currentRoute: State<NavBackStackEntry?>,
    private val navController: NavHostController
) : (NavigationItem) -> Unit {

    override fun invoke(target: NavigationItem) {
        // A null back stack entry or destination never equals the target route, so navigation
        // still happens.
        if (currentRoute.value?.destination?.route != target.route) {
            navController.navigate(target.route, PopUpToHomeOptions)
        }
    }
}
