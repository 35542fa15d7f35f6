package com.example.basecomposemvvmhiltusecases.presentation

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.basecomposemvvmhiltusecases.R

import okhttp3.internal.toLongOrDefault

@ExperimentalComposeUiApi
@Composable
fun WanaLayout(
    setShowDialog: (Boolean) -> Unit,
    mainViewModel: MainViewModel,
    keyboardController: SoftwareKeyboardController?,
) {
    // remember keeps the typed text across recompositions. It restarts empty whenever this layout
    // leaves composition.
    val valueState: MutableState<String> = remember { mutableStateOf("") }
    val context: Context = LocalContext.current
    val focusManager: FocusManager = LocalFocusManager.current
    val focusRequester = FocusRequester()
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .animateContentSize()
            .offset(y = (-10).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.padding(top = 5.dp, bottom = 25.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Closing clears the loaded land and resets the id to 0L, so a reopened dialog does
            // not start with the old preview.
            IconButton(
                onClick = {
                    mainViewModel.currentWanakaLand.value = null
                    mainViewModel.wanakaId.value = 0L
                    setShowDialog(false)
                },
                modifier = Modifier
                    .size(34.dp)
                    .padding(end = 10.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    modifier = Modifier.size(34.dp),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSecondary,
                )
            }

            Text(
                text = stringResource(R.string.add_land),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSecondary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        val idLandInputValue = valueState.value
        val colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.onSecondary
        )
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        )
        val keyboardActions = KeyboardActions(
            onDone = {
                if (mainViewModel.wanakaId.value != 0L && !mainViewModel.prevYet.value) {
                    mainViewModel.getWanakaLandInfo(mainViewModel.wanakaId.value)
                    mainViewModel.prevYet.value = true
                } else {
                    addLandLogic(mainViewModel, context)
                    setShowDialog(false)
                }
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        )
        // wanakaId is parsed from every edit, even one the filter keeps off screen. Text that is
        // not a whole number, such as "" or "12a", gives 0L, which onDone treats as no id.
        TextField(
            value = idLandInputValue,
            onValueChange = {
                // Keep the shown text only when it holds no newlines, dots, commas or minus signs
                if (it.replace("\n", "").replace(".", "").replace(",", "").replace("-", "").length >= it.length)
                    valueState.value = it
                mainViewModel.wanakaId.value = it.toLongOrDefault(0L)
            },
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = (-20).dp)
                .focusRequester(focusRequester),
            label = {
                Text(
                    text = stringResource(R.string.wanaka_land_placeholder_id),
                    color = MaterialTheme.colors.onSecondary.copy(alpha = 0.4f),
                    fontWeight = FontWeight.Medium,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            colors = colors,
            maxLines = 1
        )
        // Keying on Unit runs this once, when the layout first enters composition. Focus is
        // requested inside the effect because the requester has to be attached to the TextField
        // before it can take focus.
        DisposableEffect(key1 = Unit) {
            focusRequester.requestFocus()
            onDispose { }
        }
        // The preview appears only after getWanakaLandInfo has set a land. Confirming inside
        // WanakaLand can also close the dialog through setShowDialog.
        mainViewModel.currentWanakaLand.value?.let {
            WanakaLand(
                wanakaLand = it,
                modifier = Modifier.height(250.dp),
                mainViewModel = mainViewModel
            ) { show ->
                setShowDialog(show)
            }
            // Attributes are shown only for lands that are not packed.
            if (!it.isPacked()) {
                WanakaAttributes(land = it)
            }
        }
    }
}
