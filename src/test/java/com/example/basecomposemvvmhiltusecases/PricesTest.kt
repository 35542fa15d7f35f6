/*
 * Tests MainActivity's price display and MainViewModel's converter against ApiStubServer. The
 * cases are the 30-second refresh that skips the time the activity is not resumed, chart updates
 * from the price history, error toasts, and conversion. Time moves through pass, which idles the
 * main looper by the given seconds. Server answers change by editing stub.server.prices between
 * fetches.
 */
package com.example.basecomposemvvmhiltusecases

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.Lifecycle
import com.google.gson.JsonArray
import com.example.basecomposemvvmhiltusecases.presentation.MainActivity
import com.example.basecomposemvvmhiltusecases.util.ThemeState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PricesTest {
    @get:Rule(order = 0)
    val stub = StubServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun pricesRefreshEvery30SecondsExceptWhileTheActivityIsPaused() {
        // The EUR price is shown with a decimal comma, while the second page below shows its
        // values with a dot.
        rule.awaitTrue { rule.shown("0,0512€") }
        rule.onNodeWithText("-2,35%").assertExists()
        // A swipe from the right edge to the left edge at y = 100 brings the next page into view.
        rule.onRoot().performTouchInput { swipe(Offset(right - 10, 100f), Offset(left + 10, 100f)) }
        rule.awaitTrue { rule.shown("0.0123€") }
        rule.onNodeWithText("3.46%").assertExists()

        // The served price changes before the pause, so only a fetch can bring 0,0600€ onto the
        // screen.
        stub.server.prices.addProperty("wana", 0.0600)
        // With the activity in CREATED, 31 seconds pass, more than one refresh period. After
        // resuming, the old price must still show, proving no fetch ran while paused.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        rule.pass(31)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        // Half a second of real time lets background work finish before the looper is idled and
        // the old price is checked.
        Thread.sleep(500)
        rule.pass(0)
        rule.onNodeWithText("0,0512€").assertExists()

        // The next full 30 seconds while resumed must fetch and show the new price.
        rule.pass(30)
        rule.awaitTrue { rule.shown("0,0600€") }
    }

    @Test
    fun aNewPriceHistoryReachesTheChart() {
        val model = mainViewModel()
        rule.awaitTrue { model.price.value == "0,0512€" }
        var chartChanged = false
        // The apply observer fires for every applied snapshot change; the flag is set only when
        // chartValues is among the changed states.
        val observer = Snapshot.registerApplyObserver { states, _ -> if (model.chartValues in states) chartChanged = true }
        // The history becomes the single value 0.06, so the chart must hold exactly one point,
        // 0.06f.
        stub.server.prices.add("wanaHistory", JsonArray().apply { add(0.06) })
        rule.pass(30)
        rule.awaitTrue { chartChanged }
        observer.dispose()
        assertEquals(listOf(0.06f), model.chartValues.value.map { it.value })
    }

    @Test
    fun anErrorAnswerShowsAToast() {
        rule.awaitTrue { rule.shown("0,0512€") }
        // Setting the currency directly makes the next fetch ask for gbp, which the server answers
        // with 404.
        ThemeState.selectedCurrency = "gbp"
        rule.pass(30)
        rule.awaitTrue { ShadowToast.getTextOfLatestToast() == "HTTP 404 Not Found" }
    }

    @Test
    fun typingConvertsAndTheSwapButtonExchangesBothSides() {
        rule.awaitTrue { rule.shown("0,0512€") }
        // Typing 100 into the WANA field at 0.0512 € gives 100 × 0.0512 = 5.12 on the EUR side.
        rule.onAllNodes(hasSetTextAction() and hasText("WANA")).onFirst().performTextInput("100")
        rule.onNodeWithText("5.12").assertExists()
        // The swap button has an empty content description; afterwards EUR holds 5.12 and WANA
        // holds 100.
        rule.onAllNodesWithContentDescription("").onFirst().performClick()
        rule.onNode(hasSetTextAction() and hasText("EUR") and hasText("5.12")).assertExists()
        rule.onNode(hasText("WANA") and hasText("100")).assertExists()
    }

    @Test
    fun calculatePriceMultipliesFromATokenAndDividesOtherwise() {
        val model = mainViewModel()
        // The prices are given as the app formats them, with a decimal comma or dot and a currency
        // sign, so calculatePrice must parse both forms.
        model.price.value = "0,50€"
        model.priceWai.value = "0.25$"
        // From a token the amount is multiplied: 2 × 0.50 = 1.00 and 2 × 0.25 = 0.50. The first
        // item echoes the input and the second has two decimals.
        assertEquals(listOf("2", "1.00"), model.calculatePrice("WANA", "2", "EUR"))
        assertEquals(listOf("2", "0.50"), model.calculatePrice("WAI", "2", "EUR"))
        // Into a token the amount is divided: 2 / 0.25 = 8.00 and 2 / 0.50 = 4.00.
        assertEquals(listOf("2", "8.00"), model.calculatePrice("EUR", "2", "WAI"))
        assertEquals(listOf("2", "4.00"), model.calculatePrice("EUR", "2", "WANA"))
        // An empty amount gives two empty strings rather than a number.
        assertEquals(listOf("", ""), model.calculatePrice("WANA", "", "EUR"))
    }
}
