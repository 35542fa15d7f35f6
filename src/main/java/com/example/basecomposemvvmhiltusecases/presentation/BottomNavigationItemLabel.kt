/*
 * Shows a navigation item's title as text in the current Material theme's onSecondary color, so
 * the label follows theme changes.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class BottomNavigationItemLabel(private val item: NavigationItem) {
    @Composable
    operator fun invoke() {
        Text(item.title, color = MaterialTheme.colors.onSecondary)
    }
}
