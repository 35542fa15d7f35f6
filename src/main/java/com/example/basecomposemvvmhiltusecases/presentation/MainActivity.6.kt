package com.example.basecomposemvvmhiltusecases.presentation

import android.content.res.Resources
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.ui.theme.BaseComposeMVVMHiltUseCasesTheme
import com.example.basecomposemvvmhiltusecases.util.ThemeState
import java.util.Locale

class MainActivity : BaseActivity<MainViewModel>() {
    val mainViewModel : MainViewModel by viewModels()
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun onActivityCreated() {
        setContent {
            BaseComposeMVVMHiltUseCasesTheme {

                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceAround) {
                    Text(text = "Currency Converter and Happy Birthday song",
                        modifier = Modifier
                            .padding(all = 16.dp)
                            .fillMaxWidth(),
                        color = MaterialTheme.colors.primary,
                        fontSize = 18.sp)
                    // weight(1F) lets the card take the height left after the title text.
                    Card(modifier = Modifier
                        .padding(all = 16.dp)
                        .weight(1F)
                        .fillMaxWidth(), backgroundColor = MaterialTheme.colors.background) {
                        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceAround) {
                            CurrencyConverter(mainViewModel = mainViewModel,stringResource(R.string.currency))
                            // weight(1F) gives the play button row the height left inside the card
                            // after the converter row.
                            Row(modifier = Modifier
                                .weight(1F)
                                .fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center) {
                                HappyBirthdaySong(mainViewModel = mainViewModel,resources = resources, ringTone = R.raw.ringtone)
                            }

                            }

                        }

                    }
                Greeting(name = mainViewModel.createGreeting())
                }
            }


    }
}

/**
 * Needed because LocalSoftwareKeyboardController is marked experimental in Compose UI.
 */
@ExperimentalComposeUiApi
@Composable
fun CurrencyConverter(mainViewModel: MainViewModel, currency: String = "WANA") {
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(10.dp)
    ) {
        val focusManager = LocalFocusManager.current
        val focusRequester = FocusRequester()
        val price = remember { mutableStateOf("") }
        val priceTo = remember { mutableStateOf("") }
        val currencyFrom = remember { mutableStateOf(currency) }
        // Read only on first composition because of remember, so a later change to
        // ThemeState.selectedCurrency does not update this label. Null or empty falls back to
        // "EUR".
        val currencyTo = remember {
            if(ThemeState.selectedCurrency.isNullOrEmpty() == false ) {
                // Locale.ROOT keeps the code independent of the device locale, so "try" always
                // gives "TRY".
                mutableStateOf(ThemeState.selectedCurrency.uppercase(Locale.ROOT))
            } else {
                mutableStateOf("EUR")
            }
        }
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
        // The keyboard controller can be null, so hiding the keyboard is skipped then. Clearing
        // focus still runs.
        val keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        )

                // Strips the grouping separator for the device language ("," for English, "."
                // otherwise), plus minus signs and newlines, before converting. In an English
                // locale "1,234" becomes "1234". calculatePrice must return at least two entries:
                // the first replaces the typed text, and the second fills the converted field.
                TextField(
                    value = price.value,
                    onValueChange = {
                        val prices : List<String> = mainViewModel.calculatePrice(
                            currencyFrom.value,
                            it.replace(
                                if (Locale.getDefault().language == "en") "," else ".",
                                ""
                            ).replace("-", "").replace("\n",""),
                            currencyTo.value
                            )
                        price.value = prices[0]
                        priceTo.value = prices[1]
                    },
                    modifier = Modifier
                        .weight(1F)
                        .focusRequester(focusRequester),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    maxLines = 1,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = MaterialTheme.colors.onSecondary,
                    ),
                    label = {
                        Text(
                            text = currencyFrom.value,
                            color = MaterialTheme.colors.onSecondary
                        )
                    }

                )

        // Swaps both amounts and both currencies together, so each amount stays next to its
        // currency label. No recalculation runs here; the new input shows the previous converted
        // value.
        OutlinedButton(onClick = {

                val temp = price.value

                price.value = priceTo.value

                priceTo.value = temp

                val tempCurrency = currencyFrom.value

                currencyFrom.value = currencyTo.value

                currencyTo.value = tempCurrency

        }, modifier = Modifier.padding(3.dp,0.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            content = { Icon(imageVector = Icons.Default.Refresh,
                contentDescription = "",
                tint = MaterialTheme.colors.secondary) })
        // Display-only field: read-only, not focusable and not clickable. Its text comes only from
        // priceTo, which the input field and the swap button set.
        TextField(
            value = priceTo.value,
            onValueChange = {
                price.value = it
            },
            modifier = Modifier
                .weight(1F)
                .fillMaxHeight()
                .focusable(enabled = false)
                .clickable(enabled = false) {
                },
            readOnly = true,
            maxLines = 1,
            label = {
                Text(
                    text = currencyTo.value,
                    color = MaterialTheme.colors.onSecondary
                )
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.onSecondary,
            )
        )
    }
}

@Composable
private fun HappyBirthdaySong(mainViewModel: MainViewModel, resources: Resources, ringTone: Int) {
    // Playback is left to the view model, which gets the activity's Resources and the raw resource
    // id.
    OutlinedButton(onClick = {mainViewModel.playSong(resources, ringTone)},
        colors = androidx.compose.material.ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        content = { Icon(imageVector = Icons.Default.PlayArrow,
            contentDescription = "",
            tint = MaterialTheme.colors.secondary,
        ) })
}

@Composable
fun Greeting(name: String) {
    Text(text = name)
}
