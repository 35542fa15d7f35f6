/*
 * Draws a navigation item's icon vector and uses the item's title as its content description for
 * accessibility services.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

internal class BottomNavigationItemIcon(private val item: NavigationItem) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = item.icon,
            contentDescription = item.title,

            )
    }
}
