/*
 * Builds a settings screen with two rows, one to pick a currency and one to pick a language, each
 * shown as a card that opens a dropdown menu. Both selected indices are worked out again on every
 * composition: the currency index from the shared ThemeState currency, and the language index from
 * the Paper "lang" entry. Picking a currency updates ThemeState and saves it under the "currency"
 * key. Picking a language saves its code under "lang" and applies it as the default Locale and to
 * the context's resource configuration. The remembered flags only control which menu is open.
 */
package com.example.basecomposemvvmhiltusecases.presentation.settings

import android.content.res.Configuration
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.util.ThemeState
import io.paperdb.Paper
import java.util.Locale

@Composable
fun SettingsScreen() {
    // The context is captured during composition so the language click handler can reach its
    // resources later, outside composition.
    val context = LocalContext.current
    // This flag opens the currency menu. It is set true by tapping the currency card and set false
    // by dismissing the menu or picking an item.
    var expanded by remember { mutableStateOf(false) }
    // This flag does the same for the language menu and is separate, so each menu opens on its
    // own.
    var expandedLang by remember { mutableStateOf(false) }
    // The order matters: the position of each code is the index stored in selectedIndex.
    val items = listOf("EUR", "USD")
    // This list runs parallel to langs, so index 0 is the Spanish name and code and index 1 is the
    // English ones.
    val languageNames = listOf("Español", "English")
    val langs = listOf("es", "en")
    // The starting value of 0 is replaced straight away by the assignment below, which runs on
    // each composition.
    var selectedIndex by remember { mutableStateOf(0) }
    // This starting value is also replaced by the assignment below on each composition.
    var selectedLanguageIndex by remember { mutableStateOf(0) }
    // The currency is uppercased before the lookup, so a stored "usd" still matches "USD" and
    // gives index 1.
    selectedIndex =
        items.indexOf(ThemeState.selectedCurrency.toUpperCase())
    // The saved "lang" key wins. If nothing is saved, the device's current language code is used,
    // for example "en" gives index 1. Any other language shows the default English strings, so it
    // selects English too.
    selectedLanguageIndex =
        langs.indexOf(
            Paper
                .book()
                .read<String>("lang", Locale.getDefault().language)
        ).takeIf { it >= 0 } ?: langs.indexOf("en")
    // The outer column fills the screen with the theme background, and the two rows are stacked
    // inside it.
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        // The label and the picker column each take weight 1f, so each gets half of the row's
        // width.
        Row(
            Modifier
                .padding(horizontal = 10.dp),
            Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(R.string.select_currency),
                Modifier.weight(1f),
                color = MaterialTheme.colors.onSecondary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The card and its DropdownMenu share this column, so the menu is anchored to the
            // card.
            Column(
                Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val border: BorderStroke = BorderStroke(1.dp, MaterialTheme.colors.surface)
                // Tapping anywhere on the card only opens the menu. The selection itself changes
                // in the menu items' handlers.
                Card(
                    Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                        .clickable(onClick = { expanded = true }),
                    shape = RoundedCornerShape(20),
                    backgroundColor = MaterialTheme.colors.onBackground,
                    border = border
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only "EUR" shows the euro sign. Every other currency in the list shows
                        // "$".
                        Text(
                            text = if (items[selectedIndex] == "EUR") "€" else "$",
                            Modifier.padding(10.dp),
                            color = MaterialTheme.colors.onSecondary,
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = items[selectedIndex],
                            Modifier
                                .padding(10.dp)
                                .weight(1f),
                            color = MaterialTheme.colors.onSecondary,
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            Icons.Filled.ArrowDropDown,
                            contentDescription = null,
                            tint = Color.Black,
                            modifier = Modifier.padding(end = 3.dp)
                        )
                    }
                }
                // A tap outside the menu calls onDismissRequest, which closes it without changing
                // the currency.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    Modifier.background(MaterialTheme.colors.onBackground)
                ) {
                    // The handler writes the shared ThemeState first, then the local index, then
                    // the Paper "currency" entry, and closes the menu last. Because the assignment
                    // above reads ThemeState again on the next composition, ThemeState has to hold
                    // the new value, or the selection would snap back.
                    items.forEachIndexed { index, s ->
                        DropdownMenuItem(onClick = {
                            ThemeState.selectedCurrency = items[index]
                            selectedIndex = index
                            Paper.book().write("currency", items[index])
                            expanded = false
                        }) {
                            Text(
                                text = s,
                                Modifier.fillMaxWidth(),
                                color = MaterialTheme.colors.onSecondary,
                                textAlign = TextAlign.Center
                            )
                        }

                    }
                }

            }
        }
        // The divider separates the currency row from the language row.
        Divider()
        // The language row uses the same half-and-half layout as the currency row.
        Row(
            Modifier
                .padding(horizontal = 10.dp),
            Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(R.string.select_language),
                Modifier.weight(1f),
                color = MaterialTheme.colors.onSecondary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Column(
                Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val border: BorderStroke = BorderStroke(1.dp, MaterialTheme.colors.surface)
                // Tapping this card sets expandedLang, which opens the language menu anchored
                // below it.
                Card(
                    Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                        .clickable(onClick = { expandedLang = true }),
                    shape = RoundedCornerShape(20),
                    backgroundColor = MaterialTheme.colors.onBackground,
                    border = border
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The flag follows the index: 1, which is English, shows the United
                        // Kingdom flag, and any other index shows the Spanish flag.
                        Image(
                            painter = painterResource(
                                if (selectedLanguageIndex == 1) R.drawable.united_kingdom
                                else
                                    R.drawable.spain
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(28.dp)
                                .padding(start = 5.dp)
                        )
                        // The name comes from languageNames at the index that was resolved from
                        // the "lang" entry during this composition.
                        Text(
                            text = languageNames[selectedLanguageIndex],
                            Modifier
                                .padding(10.dp)
                                .weight(1f),
                            color = MaterialTheme.colors.onSecondary,
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            Icons.Filled.ArrowDropDown,
                            contentDescription = null,
                            tint = Color.Black,
                            modifier = Modifier.padding(end = 3.dp)
                        )
                    }
                }
                // Dismissing this menu only closes it. The language and the stored "lang" value
                // stay as they were.
                DropdownMenu(
                    expanded = expandedLang,
                    onDismissRequest = { expandedLang = false },
                    Modifier.background(MaterialTheme.colors.onBackground)
                ) {
                    // Each item saves its code under "lang" before the next composition, because
                    // that entry is what the index is read back from. In this example, picking
                    // "English" writes "en", sets Locale("en") as the JVM default and on the
                    // resources configuration, and then pushes that configuration into
                    // context.resources. Later resource lookups through these resources then use
                    // English.
                    languageNames.forEachIndexed { index, s ->
                        DropdownMenuItem(onClick = {
                            selectedLanguageIndex = index
                            Paper.book().write("lang", langs[index])
                            val configuration: Configuration =
                                context.resources.configuration
                            val locale = Locale(langs[index])
                            Locale.setDefault(locale)
                            configuration.setLocale(locale)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                context.createConfigurationContext(configuration)
                            }
                            context.resources.updateConfiguration(
                                configuration,
                                context.resources.displayMetrics
                            )
                            expandedLang = false

                        }) {
                            // The small flag in each menu item follows the same rule as the card,
                            // so index 1 shows the United Kingdom flag and index 0 shows the
                            // Spanish flag.
                            Image(
                                painter = painterResource(
                                    if (index == 1) R.drawable.united_kingdom
                                    else
                                        R.drawable.spain
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(23.dp)
                                    .padding(end = 3.dp)
                            )
                            // Each item shows the language's own name, taken from languageNames,
                            // centred across the full width of the menu.
                            Text(
                                text = s,
                                Modifier.fillMaxWidth(),
                                color = MaterialTheme.colors.onSecondary,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

            }
        }
    }
}
