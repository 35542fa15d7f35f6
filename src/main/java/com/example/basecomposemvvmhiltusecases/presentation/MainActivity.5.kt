package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import io.paperdb.Paper

private fun initLandList(mainViewModel: MainViewModel, shouldExecute: Boolean, changeboo: (Boolean) -> Unit){
    if (shouldExecute){
        // Appends the ids saved under "landIds", or nothing when none are stored; running this
        // twice would add every id again, so it must stay behind the shouldExecute guard.
        mainViewModel.wanakaIdLands.addAll(Paper.book().read("landIds",arrayListOf<Long>()) as Collection<Long>)
        mainViewModel.wanakaIdLands.forEach { id ->
            mainViewModel.getWanakaLandInfo(id, force = true)

        }
        // Passes false back to the caller so later calls skip the load and do not duplicate ids or
        // repeat the fetches.
        changeboo(false)
    }
}

// Two-page header: each page shows a card followed by a currency converter
@OptIn(ExperimentalPagerApi::class)
@ExperimentalComposeUiApi
@Composable
fun Header(mainViewModel: MainViewModel) {
    // Remembered so the selected page survives recomposition.
    val state = rememberPagerState()
    // Count must match the when branches below; raising it without adding a branch shows an empty
    // page.
    HorizontalPager(
        count = 2,
        modifier = Modifier
            .fillMaxWidth()
            .height(257.dp),
        state = state
    ) { page ->
        when (page) {
            0 -> {
                Column {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp),
                        shape = RoundedCornerShape(10),
                        backgroundColor = MaterialTheme.colors.onBackground,
                        elevation = 5.dp
                    ) {
                    }
                    CurrencyConverter(mainViewModel)
                }
            }
            1 -> {
                Column {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp),
                        shape = RoundedCornerShape(10),
                        backgroundColor = MaterialTheme.colors.onBackground,
                        elevation = 5.dp
                    ) {
                    }
                    // Differs from page 0 only by passing "WAI" instead of the converter's default
                    // argument.
                    CurrencyConverter(mainViewModel, "WAI")
                }
            }
            else -> {}
        }
    }
}
