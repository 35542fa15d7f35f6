package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.basecomposemvvmhiltusecases.domain.model.WanakaLand

/**
 * @see [WanakaLand]
 */
@Composable
fun LazyItemScope.LandListItem(
    index: Int,
    items: List<WanakaLand>,
    mainViewModel: MainViewModel,
    setShowDetailDialog: (Boolean) -> Unit,
) {
    // index must be a valid position in items, or this throws IndexOutOfBoundsException.
    val land = items[index]
    // List rows turn on the toast and the description.
    WanakaLand(
        land = land,
        showToast = true,
        todoViewModel = mainViewModel,
        showDescription = true,
        showDetailDialog = setShowDetailDialog
    )
}
