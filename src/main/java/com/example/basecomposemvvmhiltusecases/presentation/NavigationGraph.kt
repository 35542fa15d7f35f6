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
                content = { ComposableSingletonsMainActivityKt.homeDestination(it) })
            composable("tweets",
                content = { ComposableSingletonsMainActivityKt.tweetsDestination(it) })
            composable("settings",
                content = { ComposableSingletonsMainActivityKt.settingsDestination(it) })
            composable("wiki",
                content = { ComposableSingletonsMainActivityKt.wikiDestination(it) })
            composable("alarms",
                content = { ComposableSingletonsMainActivityKt.alarmsDestination(it) })
        }
    }
}
