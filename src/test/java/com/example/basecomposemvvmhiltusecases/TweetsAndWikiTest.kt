/*
 * Covers MainActivity's Tweets and Wiki tabs: the tweet list with its handle line and
 * pull-to-refresh, a failed fetch in TweetsViewModel, and the wiki WebView. Its client must inject
 * theme colours when a page finishes. Served tweets are changed through stub.server.tweetsByUser
 * between fetches. The WebView is checked through Robolectric's shadow, which records the loaded
 * URL, the client and the evaluated script.
 */
package com.example.basecomposemvvmhiltusecases

import android.webkit.WebView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.swipeDown
import com.example.basecomposemvvmhiltusecases.presentation.MainActivity
import com.example.basecomposemvvmhiltusecases.presentation.NavigationItem
import com.example.basecomposemvvmhiltusecases.presentation.WebViewColorClient
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.example.basecomposemvvmhiltusecases.data.repository.WanaTweetsRepository
import com.example.basecomposemvvmhiltusecases.di.AppModule
import com.example.basecomposemvvmhiltusecases.presentation.tweets.TweetsViewModel
import com.google.gson.JsonObject

@RunWith(RobolectricTestRunner::class)
class TweetsAndWikiTest {
    @get:Rule(order = 0)
    val stub = StubServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun tweetsAreListedMappedAndRefreshedBySwipe() {
        rule.openTab(NavigationItem.Tweets)
        rule.awaitTrue { rule.shown("Welcome to the farm") }
        rule.onNodeWithText("New season starts today! Details at ").assertExists()
        rule.onNodeWithText("https://", substring = true).assertDoesNotExist()
        // Each of the three tweets carries the "@wanafarm · " handle line.
        assertEquals(3, rule.onAllNodesWithText("@wanafarm · ", substring = true).fetchSemanticsNodes().size)

        val data = stub.server.tweetsByUser.getAsJsonObject("1415632971390853125").getAsJsonArray("data")
        data[0].asJsonObject.addProperty("text", "Harvest festival this weekend")
        // The served text changes first; a one-second downward swipe on the scrollable list then
        // has to refetch and show it.
        rule.onNode(hasScrollAction()).performTouchInput { swipeDown(durationMillis = 1000) }
        rule.awaitTrue { rule.shown("Harvest festival this weekend") }
    }

    @Test
    fun aFailedFetchEndsRefreshingAndShowsTheError() {
        // An empty object for tweetsByUser makes the fetch fail with 404.
        stub.server.tweetsByUser = JsonObject()
        val model = TweetsViewModel(WanaTweetsRepository(AppModule.provideWanaTweetsApi()))
        // Once isRefreshing drops, the toast must hold the 404 message, so the error path both
        // ends refreshing and reports.
        rule.awaitTrue { !model.isRefreshing.value }
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun wikiLoadsTheUrlAndInjectsTheThemeColoursWhenThePageFinishes() {
        rule.openTab(NavigationItem.Wiki)
        // The non-null assertion fails the test if the Wiki tab composed no WebView.
        val webView = findWebView(rule.activity.window.decorView)!!
        val shadow = shadowOf(webView)
        assertEquals("https://wiki.greenfield.example", shadow.lastLoadedUrl)
        val client = shadow.webViewClient
        assertTrue(client is WebViewColorClient)
        // Robolectric's WebView does not load pages, so onPageFinished is called by hand to run
        // the colour injection.
        client.onPageFinished(webView, shadow.lastLoadedUrl)
        val js = shadow.lastEvaluatedJavascript
        // Dark palette: onSecondary white, background #28293D, primary #181A26.
        assertTrue(js, js.contains("body {color: rgb(256,256,256) !important;}"))
        assertTrue(js, js.contains("background-color: rgb(40,41,61)"))
        assertTrue(js, js.contains(".navbar {background-color: rgb(24,26,38);}"))
    }
}
