package com.example.basecomposemvvmhiltusecases.presentation

import android.app.Activity
import android.net.ConnectivityManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.GridCells
import androidx.compose.foundation.lazy.LazyVerticalGrid
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.example.basecomposemvvmhiltusecases.R

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun MainScreen(
    // default hilt constructor
    viewModel: MainViewModel = hiltViewModel(),
    setIsFullScreen: (isFullScreen: Boolean) -> Unit,
) {

    // Obtiene el estado de conectividad
    val isConnected = SystemBroadcastReceiver(
        systemAction = ConnectivityManager.CONNECTIVITY_ACTION,
        onSystemEvent = { intent ->
            viewModel.wifiOn.value = intent?.extras?.getBoolean(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY, false
            ) ?: false
        }
    )

    // A value other than -1 means a place was clicked. Because this runs during composition, the
    // id is reset to -1 straight away so the full-screen change happens once per click and not on
    // every recomposition.
    viewModel.placeClickedId.apply {
        if (value != -1) {
            setIsFullScreen(false)
            viewModel.placeClickedId.value = -1
        }
    }


    // Starts true so the add-land dialog is open on first display when the database is empty.
    val (showDialog, setShowDialog) = remember { mutableStateOf(true) }
    val (showSettingsDialog, setShowSettingsDialog) = remember {
        mutableStateOf(
            false
        )
    }

    // The cast throws ClassCastException unless the composable is hosted directly in an Activity.
    val activity = LocalContext.current as Activity
    // Back always closes the activity.
    BackHandler { activity.finish() }


    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = MaterialTheme.colors.background,
        topBar = {
            TopBar(viewModel, setShowSettingsDialog, isConnected)
        },
        content = {
            Box {
                Box {

                    // Show the list when the database has lands, or when it is empty but prevYet
                    // is set. Otherwise the add-land dialog is shown instead of the list.
                    when {
                        viewModel.dbEmpty.value == false
                                || viewModel.dbEmpty.value && viewModel.prevYet.value ->
                            LandList(viewModel, setShowDialog)
                        else -> {
                            // While the database is empty, a dismissed dialog is reopened so this
                            // branch never shows a blank screen. Calling the setter here causes
                            // another recomposition.
                            if (viewModel.dbEmpty.value && !showDialog) setShowDialog(true)
                            LandOptionsDialog(
                                showDialog,
                                setShowDialog,
                                viewModel,
                                ""
                            )
                        }
                    }

                }
                // Declared after the inner Box so it draws on top of the list or dialog.
                if (showSettingsDialog) SettingsDialog(setShowSettingsDialog, viewModel)
            }
        }
    )


}

private fun currencyConverterValue12(state: MutableState<String>) = state.value



private fun currencyConverterValue15(state: MutableState<String>) = state.value



private fun currencyConverterValue18(state: MutableState<String>) = state.value

private fun currencyConverterValue21(state: MutableState<String>) = state.value


@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
fun LandList(
    mainViewModel: MainViewModel,
    setShowDialog: (Boolean) -> Unit
) {
    val (showDetailDialog, setShowDetailDialog) = remember { mutableStateOf(false) }

    Column {
        Box {
            // Add
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = (-10).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer pushes the add button to the end of the row.
                Spacer(modifier = Modifier.weight(1f))

                // Clearing prevYet makes an empty database fall back to the dialog branch in
                // MainScreen instead of the list.
                IconButton(
                    onClick = {
                        setShowDialog(true)
                        mainViewModel.prevYet.value = false
                    },
                    content = {
                        Icon(
                            Icons.Filled.Add,
                            contentDescription = "Add",
                            modifier = Modifier.size(35.dp),
                            tint = MaterialTheme.colors.onSurface
                        )
                    }
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.your_lands),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.onSecondary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            if (mainViewModel.wanakaLands.toList().isEmpty()) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = stringResource(R.string.empty_click),
                        color = MaterialTheme.colors.onSecondary
                    )
                    IconButton(
                        onClick = { setShowDialog(true) },
                        content = {
                            Icon(
                                Icons.Filled.Add,
                                contentDescription = "Add",
                                modifier = Modifier.size(50.dp),
                                tint = MaterialTheme.colors.onSurface
                            )
                        }
                    )
                    Text(
                        text = stringResource(R.string.add_first_land),
                        color = MaterialTheme.colors.onSecondary
                    )
                }
            }


            // Duplicate lands, by equals, appear once. The item count and the item content both
            // use this same list so their indices match.
            val wanakaLandsByPoints = mainViewModel.wanakaLands.toList().distinct()

            // Always three columns whatever the width, so for example 7 lands fill 3 rows.
            LazyVerticalGrid(
                cells = GridCells.Fixed(3)
            ) {
                items(
                    count = wanakaLandsByPoints.size,
                    itemContent = LandListItemContent(
                        wanakaLandsByPoints,
                        mainViewModel,
                        setShowDetailDialog
                    )
                )
            }

            // A single detail dialog serves every grid item. Items open it through
            // setShowDetailDialog.
            LandDetailDialog(showDetailDialog, setShowDetailDialog, mainViewModel)

        }
    }
}
