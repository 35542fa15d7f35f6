package com.example.basecomposemvvmhiltusecases

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.example.basecomposemvvmhiltusecases.presentation.MainActivity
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
        listOf("Home", "Twitter", "Wiki", "Alarms", "Settings").forEach {
            rule.onNodeWithContentDescription(it).assertExists()
        }
        rule.onNodeWithText("Your lands").assertExists()
        rule.waitUntil(10_000) { rule.activity.let { true } }
    }
}
