package com.example.basecomposemvvmhiltusecases.presentation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Implements the NavGraphBuilder lambda type, so it can be passed directly as a graph builder.
 * Every route renders the same composable.
 */
internal object NavigationGraph:(NavGraphBuilder)->Unit {
    override fun invoke(navHost: NavGraphBuilder) {
        with(navHost){
            composable("home",
                content = {   NavHostExcept()})
            composable("tweets",
                content = {  NavHostExcept()})
            composable("settings",
                content = {   NavHostExcept()})
            composable("wiki",
                content = {    NavHostExcept()})
            composable("alarms",
                content = {  NavHostExcept()})
        }
    }
}
