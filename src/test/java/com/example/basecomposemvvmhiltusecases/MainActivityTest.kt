/*
 * Checks MainActivity's frame: the five bottom-bar items, switching screens by tab, and the theme
 * toggle in the Settings top bar. That toggle must change ThemeState, the stored "theme" flag and
 * the window's status bar colour. StubServerRule empties storage and sets ThemeState.isLight to
 * true before each launch, so every test starts in the light theme.
 */
package com.example.basecomposemvvmhiltusecases

import android.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.basecomposemvvmhiltusecases.presentation.MainActivity
import com.example.basecomposemvvmhiltusecases.presentation.NavigationItem
import com.example.basecomposemvvmhiltusecases.util.ThemeState
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule(order = 0)
    val stub = StubServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsHomeWithTheFiveBottomBarItems() {
        // Each item is found by a content description equal to its title.
        listOf(NavigationItem.Home, NavigationItem.Tweets, NavigationItem.Wiki, NavigationItem.Alarm,
            NavigationItem.Settings).forEach { rule.onNodeWithContentDescription(it.title).assertExists() }
        rule.onNodeWithText(rule.activity.getString(R.string.your_lands)).assertExists()
    }

    @Test
    fun bottomBarTapShowsTheChosenScreen() {
        rule.openTab(NavigationItem.Alarm)
        rule.onNodeWithText(rule.activity.getString(R.string.introduce_percentage)).assertExists()
        rule.onNodeWithText(rule.activity.getString(R.string.your_lands)).assertDoesNotExist()
        rule.openTab(NavigationItem.Settings)
        rule.onNodeWithText(rule.activity.getString(R.string.select_currency)).assertExists()
    }

    @Test
    fun settingsTopBarTogglesTheThemeAndStoresIt() {
        // This is the status bar colour at launch with the light theme the rule sets.
        assertEquals(0xFF181A26.toInt(), rule.activity.window.statusBarColor)
        rule.openTab(NavigationItem.Settings)
        // The toggle's content description is literally "contentDescription".
        rule.onNodeWithContentDescription("contentDescription").performClick()
        rule.waitForIdle()
        assertFalse(ThemeState.isLight)
        assertEquals(false, Paper.book().read<Boolean>("theme"))
        assertEquals(Color.DKGRAY, rule.activity.window.statusBarColor)

        // The next start reads the stored flag back.
        ThemeState.isLight = true
        // Running Application.onCreate again re-reads the stored flag and overwrites the true set
        // just above. Reading false afterwards shows the value came from storage.
        rule.activity.application.onCreate()
        assertFalse(ThemeState.isLight)
    }
}
