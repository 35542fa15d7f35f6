/*
 * Renders the land at the given index as a grid cell through WanakaLand, with click and
 * showAttributes turned on and the view model and dialog setter passed through.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.example.basecomposemvvmhiltusecases.domain.model.WanakaLand

/**
 * @see [WanakaLand]
 */
@Composable
fun LazyGridItemScope.LandListItem(
    index: Int,
    items: List<WanakaLand>,
    mainViewModel: MainViewModel,
    setShowDetailDialog: (Boolean) -> Unit,
) {
    // The index must lie within items, or the lookup throws.
    val land = items[index]
    // List rows are clickable and show the season column.
    WanakaLand(
        wanakaLand = land,
        click = true,
        mainViewModel = mainViewModel,
        showAttributes = true,
        setShowDetailDialog = setShowDetailDialog
    )
}
