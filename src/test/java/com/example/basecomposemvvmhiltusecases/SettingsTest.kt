/*
 * Checks the Settings screen's currency and language pickers on MainActivity. Each choice must be
 * written to Paper storage, under "currency" or "lang", and take effect in the UI. The pickers
 * open when the current value is tapped; onLast is used because the wanted text can match more
 * than one node. StoredLanguageTest shows that a language already in storage is applied at launch.
 */
package com.example.basecomposemvvmhiltusecases

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.basecomposemvvmhiltusecases.presentation.MainActivity
import com.example.basecomposemvvmhiltusecases.presentation.NavigationItem
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule(order = 0)
    val stub = StubServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun pickingUsdStoresItAndTheNextPriceFetchAsksForUsd() {
        rule.awaitTrue { rule.shown("0,0512€") }
        rule.openTab(NavigationItem.Settings)
        rule.onNodeWithText("EUR").performClick()
        rule.onAllNodesWithText("USD").onLast().performClick()
        // The currency is stored in upper case, as shown in the picker.
        assertEquals("USD", Paper.book().read<String>("currency"))
        rule.onNodeWithText("$").assertExists()
        // The next refresh, 30 seconds on, must ask for USD; the home screen then shows the usd
        // price.
        rule.pass(30)
        rule.openTab(NavigationItem.Home)
        rule.awaitTrue { rule.shown("0,0553$") }
    }

    @Test
    fun pickingALanguageStoresItAndAppliesItsStrings() {
        rule.openTab(NavigationItem.Settings)
        rule.onNodeWithText("Currency").assertExists()
        rule.onNodeWithText("English").performClick()
        rule.onAllNodesWithText("Español").onLast().performClick()
        rule.waitForIdle()
        assertEquals("es", Paper.book().read<String>("lang"))
        // "Moneda" appearing shows the screen switched to Spanish resources without a restart.
        rule.onNodeWithText("Moneda").assertExists()
        rule.onNodeWithText("Español").performClick()
        rule.onAllNodesWithText("English").onLast().performClick()
        rule.waitForIdle()
        assertEquals("en", Paper.book().read<String>("lang"))
        rule.onNodeWithText("Currency").assertExists()
    }

    @Test
    @Config(qualifiers = "+fr")
    fun anUntranslatedDeviceLanguageSelectsEnglish() {
        rule.openTab(NavigationItem.Settings)
        rule.onNodeWithText("English").assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
class StoredLanguageTest {
    /**
     * The rule writes "es" under "lang" before the activity launches, so the first composition
     * already uses Spanish.
     */
    @get:Rule(order = 0)
    val stub = StubServerRule { Paper.book().write("lang", "es") }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun theStoredLanguageIsAppliedAtStart() {
        rule.onNodeWithText("Tus tierras").assertExists()
    }
}
