package com.example.basecomposemvvmhiltusecases

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.example.basecomposemvvmhiltusecases.data.repository.WanaMarketPlaceRepository
import com.example.basecomposemvvmhiltusecases.data.repository.WanaPriceRepository
import com.example.basecomposemvvmhiltusecases.di.AppModule
import com.example.basecomposemvvmhiltusecases.presentation.MainViewModel
import com.example.basecomposemvvmhiltusecases.presentation.NavigationItem
import com.example.basecomposemvvmhiltusecases.util.Constants
import com.example.basecomposemvvmhiltusecases.util.ThemeState
import io.paperdb.Paper
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper
import stubserver.ApiStubServer

/**
 * Starts the API stand-in on a free loopback port, points the app at it, empties storage and then
 * runs [stored] (what storage holds when the app starts).
 */
class StubServerRule(private val stored: () -> Unit = {}) : ExternalResource() {
    lateinit var server: ApiStubServer

    override fun before() {
        server = ApiStubServer.startForApp()
        Paper.init(ApplicationProvider.getApplicationContext())
        Paper.book().destroy()
        Constants.stopped = false
        ThemeState.isLight = true
        ThemeState.selectedCurrency = "eur"
        stored()
    }

    override fun after() {
        server.stop()
        System.clearProperty("app.api.baseUrl")
    }
}

/** A MainViewModel on the repositories that AppModule's providers build. */
fun mainViewModel() = MainViewModel(
    WanaMarketPlaceRepository(AppModule.provideWanaMarketplaceApi()),
    WanaPriceRepository(AppModule.provideWanaPriceApi())
)

/** Taps the bottom-bar item, whose title is the item's content description. */
fun AndroidComposeTestRule<*, *>.openTab(item: NavigationItem) {
    onNodeWithContentDescription(item.title).performClick()
    waitForIdle()
}

/** Lets [seconds] pass on the main looper (coroutine delays, the clocks the app reads). */
fun AndroidComposeTestRule<*, *>.pass(seconds: Long) {
    ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
    waitForIdle()
}

/** Whether some node shows [text]. */
fun AndroidComposeTestRule<*, *>.shown(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

/** Waits until the app's network answers have arrived and been composed. */
fun AndroidComposeTestRule<*, *>.awaitTrue(condition: () -> Boolean) {
    waitUntil(10_000) { ShadowLooper.idleMainLooper(); condition() }
    waitForIdle()
}
