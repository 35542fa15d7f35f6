/*
 * Renders the body of a dialog as a callable composable: a padded, full-width column with
 * WanaLayout on top and a row of two equal-width buttons beneath it. Both buttons read and update
 * the shared mainViewModel, and the dialog is closed only through setShowDialog. The left button
 * adds a land entry when the view model's wanakaId is nonzero and otherwise shows a toast. The
 * right button requests land info for ids that pass a range check, and then hides the keyboard.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.example.basecomposemvvmhiltusecases.R

@OptIn(ExperimentalComposeUiApi::class)
internal class AlertDialogSampleContent(private val setShowDialog:(Boolean) -> Unit, private val mainViewModel: MainViewModel, private val keyboardController: SoftwareKeyboardController?, private val context: Context) {
    /**
     * Invoked from composable code; the click lambdas read wanakaId.value at click time, not at
     * composition time, so each click sees the latest id.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth(),
            content = {

                WanaLayout(
                    setShowDialog,
                    mainViewModel,
                    keyboardController,
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    content = {
                        Button(
                            onClick = {
                                if (mainViewModel.wanakaId.value != 0L) {
                                    // addLandLogic runs before the dialog is closed, so it still
                                    // gets the view model and id that the user entered.
                                    addLandLogic(mainViewModel, context)
                                    setShowDialog(false)
                                } else {
                                    // A zero id is treated as missing input, so the dialog stays
                                    // open and only this toast appears.
                                    createToast(
                                        context.getString(R.string.introduce_num),
                                        context,
                                    )
                                }
                            },
                            content = ComposableSingletonsMainActivityKt.addLandLabel,
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 6.dp),
                        )
                        Button(
                            onClick = {
                                if (mainViewModel.wanakaId.value != 0L && mainViewModel.wanakaId.value <= 15000L) {
                                    // The request goes out only for a nonzero id of at most 15000:
                                    // 15000 is fetched, while 0 and 15001 are not; negative ids
                                    // also pass this check.
                                    mainViewModel.getWanakaLandInfo(mainViewModel.wanakaId.value)
                                    // prevYet becomes true only when a request was actually
                                    // issued, but the keyboard is hidden on every click, whether
                                    // or not the controller is null.
                                    mainViewModel.prevYet.value = true
                                }
                                keyboardController?.hide()
                            },
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 6.dp),
                            content = ComposableSingletonsMainActivityKt.previewLabel,
                        )
                    },
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                )
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        )
    }
}
