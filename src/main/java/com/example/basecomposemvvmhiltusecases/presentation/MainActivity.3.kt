package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState

// The HomeScreen composable lays out the header, the pager with its indicator,
// the alert dialog and a loading spinner.
@Composable
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
fun HomeScreen(model: MainViewModel = hiltViewModel()) {
    // Kept here because the pages only get the setter to open the dialog, while AlertDialogSample
    // reads and clears the same flag.
    val (showDialog, setShowDialog) = remember { mutableStateOf(false) }
    val (landList, changeLandList) = remember { mutableStateOf(true) }
    // Plain call in the composable body, not inside an effect, so it runs again on every
    // recomposition of HomeScreen.
    initLandList(
        model,
        landList,
        changeLandList)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One state is shared by the indicator and the pager, so the dots follow the page
            // being shown.
            val pagerState = rememberPagerState(initialPage = 0)
            Header(model )
            HorizontalPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                activeColor = MaterialTheme.colors.surface
            )

            Spacer(Modifier.size(5.dp))
            // Fixed at three pages; the indicator takes its dot count from the same pager state.
            HorizontalPager(
                count = 3,
                modifier = Modifier.fillMaxSize(),
                state = pagerState,
                verticalAlignment = Alignment.Top
            ) { currentPage ->
                PagerPages(
                    currentPage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    mainViewModel = model,
                    setShowDialog = setShowDialog
                )
            }
        }
        AlertDialogSample(
            showDialog,
            setShowDialog,
            model
        )
        // Drawn as the last child of the Box, so the spinner sits above the column and is centred
        // by the Box's alignment.
        if(model.somethingLoading.value){
            CircularProgressIndicator(color = MaterialTheme.colors.onSecondary,)
        }
    }

}
