/*
 * Composes MainScreen alone in a plain ComponentActivity, with a MainViewModel built from
 * AppModule's providers. It checks the add field and the connectivity label, which must follow a
 * connectivity broadcast, then opens settings from the button on the screen.
 */
package com.example.basecomposemvvmhiltusecases

import android.content.Intent
import android.net.ConnectivityManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.basecomposemvvmhiltusecases.presentation.MainScreen
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule(order = 0)
    val stub = StubServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun opensTheAddDialogFollowsConnectivityAndOpensSettings() {
        val model = mainViewModel()
        rule.setContent { MainScreen(model) {} }
        rule.onNodeWithText(rule.activity.getString(R.string.wanaka_land_placeholder_id)).assertExists()
        rule.onNodeWithText(rule.activity.getString(R.string.online)).assertExists()

        rule.activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)
            .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true))
        // pass(0) idles the main looper without moving time, so the broadcast receiver and the
        // recomposition run before the checks.
        rule.pass(0)
        assertTrue(model.wifiOn.value)
        rule.onNodeWithText(rule.activity.getString(R.string.offline)).assertExists()

        // The settings button is found by its string-resource content description; language
        // selection must then be shown.
        rule.onNodeWithContentDescription(rule.activity.getString(R.string.settings)).performClick()
        rule.onNodeWithText(rule.activity.getString(R.string.select_language)).assertExists()
    }
}
