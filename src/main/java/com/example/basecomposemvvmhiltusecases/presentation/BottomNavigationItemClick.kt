/*
 * Binds one NavigationItem to an item-click callback, giving a no-argument handler that passes
 * that item on.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import kotlin.Unit

internal class BottomNavigationItemClick(private val onItemClick:  (NavigationItem) -> Unit, private val item: NavigationItem): () -> Unit {
    override fun invoke() {
        this@BottomNavigationItemClick.onItemClick(item)
    }
}
