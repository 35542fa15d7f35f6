/*
 * Checks that ConverterSongActivity shows its title, greeting and currency label, and that its
 * last button starts ringtone playback. The shadow media player reports each data source it is
 * asked about to a list and answers with a 1000 ms duration and no preparation delay, so preparing
 * finishes at once.
 */
package com.example.basecomposemvvmhiltusecases

import android.media.MediaPlayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.basecomposemvvmhiltusecases.presentation.ConverterSongActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class ConverterSongActivityTest {
    @get:Rule(order = 0)
    val stub = StubServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ConverterSongActivity>()

    @Test
    fun showsTheConverterAndGreetingAndPlaysTheRingtone() {
        val asked = mutableListOf<DataSource>()
        // Must be set before the click, or the player's data source is not recorded.
        ShadowMediaPlayer.setMediaInfoProvider { asked.add(it); ShadowMediaPlayer.MediaInfo(1000, 0) }
        rule.onNodeWithText("Currency Converter and Happy Birthday song").assertExists()
        rule.onNodeWithText("Happy Birthday!").assertExists()
        rule.onNodeWithText(rule.activity.getString(R.string.currency)).assertExists()

        // The ringtone button is expected to be the last Button-role node on screen.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onLast().performClick()
        rule.waitForIdle()
        assertEquals(1, asked.size)
        // Reads the view model's private mediaPlayer field by reflection, so renaming that field
        // breaks this test.
        val player = rule.activity.mainViewModel.javaClass.getDeclaredField("mediaPlayer")
            .apply { isAccessible = true }.get(rule.activity.mainViewModel) as MediaPlayer
        assertTrue(player.isPlaying)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).state)
    }
}
