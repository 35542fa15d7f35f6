package com.example.basecomposemvvmhiltusecases.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.basecomposemvvmhiltusecases.R
import io.paperdb.Paper

// Alert dialog and land detail dialog composables, plus the helpers that show a toast and add a land.

@ExperimentalComposeUiApi
@Composable
fun AlertDialogSample(
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
    mainViewModel: MainViewModel
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    if (showDialog) {
        // Turning off the platform default width lets the card keep its 15dp padding instead of a
        // fixed dialog width.
        Dialog(
            onDismissRequest = {
                mainViewModel.apply {
                    // Dismissing clears the pending land and id so the dialog reopens empty.
                    currentWanakaLand.value = null
                    wanakaId.value = 0L
                }
                setShowDialog(false)
            }, properties =
            DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                Card(
                    modifier = Modifier
                        .padding(15.dp),
                    backgroundColor = MaterialTheme.colors.onBackground,
                    border = BorderStroke(
                        1.dp,
                        MaterialTheme.colors.surface
                    ),


                    ) {
                    AlertDialogSampleCardContent(
                        setShowDialog,
                        mainViewModel,
                        keyboardController,
                        context
                    )
                }
                // Drawn after the card inside the centred Box, so the spinner sits on top of it
                // while loading.
                if (mainViewModel.somethingLoading.value)
                    CircularProgressIndicator(
                        color = MaterialTheme.colors.onSecondary
                    )
            }
        }
    }
}

private fun createToast(
    message: String,
    context: Context
) = Toast.makeText(
    context,
    message,
    Toast.LENGTH_SHORT
).show()

private fun addLandLogic(
    mainViewModel: MainViewModel,
    context: Context
) {
    if (mainViewModel.currentWanakaLand.value == null) {
        if (
            mainViewModel.wanakaId.value != 0L
            &&
            mainViewModel.wanakaId.value <= 15000L
            &&
            !mainViewModel.wanakaIdLands.contains(mainViewModel.wanakaId.value)
        ) {
            // Only a nonzero id up to 15000 that is not already in the list is fetched. The id is
            // recorded at once, so repeating the same entry hits the duplicate branch.
            mainViewModel.getWanakaLandInfo(mainViewModel.wanakaId.value, true)
            mainViewModel.apply {
                currentWanakaLand.value = null
                wanakaIdLands.add(wanakaId.value)
                // The whole id list is written under "landIds" each time, replacing what was
                // stored before.
                Paper.book().write("landIds", wanakaIdLands)
                wanakaId.value = 0L
            }
        } else {
            // This branch covers id 0, ids above 15000 and duplicates, and all of them show the
            // same existent-land message.
            createToast(
                context.getString(
                    R.string.existent_land
                ), context
            )
            mainViewModel.apply {
                currentWanakaLand.value = null
                wanakaId.value = 0L
            }
        }
    } else {
        // A land is already loaded, so it is added directly without another fetch. The id recorded
        // is the land's itemId.
        mainViewModel.currentWanakaLand.value?.let { land ->
            if (
                !mainViewModel.wanakaIdLands.contains(mainViewModel.wanakaId.value)
            ) {
                mainViewModel.apply {
                    wanakaLands.add(land)
                    // Every branch clears the current land and resets the id to 0, leaving the
                    // inputs empty for the next entry.
                    currentWanakaLand.value = null
                    wanakaId.value = 0L
                    wanakaIdLands.add(land.itemId)
                    Paper.book().write("landIds", mainViewModel.wanakaIdLands)
                }
            } else {
                createToast(
                    context.getString(
                        R.string.existent_land
                    ), context
                )
                mainViewModel.apply {
                    currentWanakaLand.value = null
                    wanakaId.value = 0L
                }
            }
        }
    }
}

@ExperimentalComposeUiApi
@Composable
fun LandDetailDialog(
    showDetailDialog: Boolean,
    setShowDetailDialog: (Boolean) -> Unit,
    mainViewModel: MainViewModel
) {
    if (showDetailDialog) {
        // With no current land nothing is drawn, even when the flag is true.
        mainViewModel.currentWanakaLand.value?.let { land ->
            Dialog(
                onDismissRequest = {
                    mainViewModel.currentWanakaLand.value = null
                    setShowDetailDialog(false)
                }, properties =
                DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {
                Card(
                    modifier = Modifier.padding(15.dp),
                    backgroundColor = MaterialTheme.colors.onBackground,
                    border = BorderStroke(
                        1.dp,
                        MaterialTheme.colors.surface
                    )
                ) {
                    LandDetailCardContent(
                        mainViewModel = mainViewModel,
                        wanakaLand = land,
                        setShowDetailDialog = setShowDetailDialog
                    )
                }
            }
        }
    }
}
