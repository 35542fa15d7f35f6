package com.example.basecomposemvvmhiltusecases.presentation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Implements the NavGraphBuilder lambda type, so it can be passed directly as a graph builder.
 * Each route renders its own screen.
 */
internal object NavigationGraph:(NavGraphBuilder)->Unit {
    override fun invoke(navHost: NavGraphBuilder) {
        with(navHost){
            composable("home",
                content = {   ComposableSingletonsMainActivityKt.lambda_5(it)})
            composable("tweets",
                content = {  ComposableSingletonsMainActivityKt.lambda_6(it)})
            composable("settings",
                content = {   ComposableSingletonsMainActivityKt.lambda_7(it)})
            composable("wiki",
                content = {    ComposableSingletonsMainActivityKt.lambda_8(it)})
            composable("alarms",
                content = {  ComposableSingletonsMainActivityKt.lambda_9(it)})
        }
    }
}
