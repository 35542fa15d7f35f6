/*
 * Boots the app against ApiStubServer without StubServerRule, so storage and ThemeState are left
 * as they are. Robolectric's native graphics mode lets the window be drawn into a bitmap. The run
 * waits up to 20 seconds for "WANA" to appear and lets the looper and composition settle. It then
 * gathers every text from the unmerged semantics tree and copies the window's pixels into a PNG.
 */
package com.example.basecomposemvvmhiltusecases

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.SemanticsMatcher
import com.example.basecomposemvvmhiltusecases.presentation.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubserver.ApiStubServer

/**
 * Start command (README), not part of the test run: starts the API stand-in, boots App and
 * MainActivity under Robolectric as the launcher would, waits for the first fetches, prints the
 * texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * The field runs when the instance is built, before the rule launches MainActivity, so the
     * server is up for the first fetches.
     */
    private val server = ApiStubServer.startForApp()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitUntil(20_000) { rule.onAllNodesWithText("WANA").fetchSemanticsNodes().isNotEmpty() }
        // Twenty rounds of idling, waiting and sleeping 100 ms give later answers about two
        // seconds of real time to arrive and be drawn.
        repeat(20) { ShadowLooper.idleMainLooper(); rule.waitForIdle(); Thread.sleep(100) }
        // The unmerged tree yields the texts inside merged nodes separately; both Text and
        // EditableText are read, so field contents are printed too.
        val texts = rule.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) }
        println("Texts on screen:\n" + texts.joinToString("\n") { "  $it" })
        val window = rule.activity.window
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        // PixelCopy is requested on the UI thread; idling the main looper right after lets work
        // posted for the request run before the bitmap is compressed.
        rule.runOnUiThread { PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper())) }
        ShadowLooper.idleMainLooper()
        // The target directory must already exist, since outputStream does not create parent
        // directories.
        val out = File("target/screen.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
        server.stop()
    }
}
