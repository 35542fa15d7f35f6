/*
 * Robolectric tests for MainActivity's alarm tab, driven through semantics matchers. Each test
 * starts on the Alarm tab with a fake clock app registered. Tests then check three outputs: alarm
 * intents the activity started, pushes the stub server received, and timers Paper stored under
 * "timers".
 */
package com.example.basecomposemvvmhiltusecases

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.AlarmClock
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.basecomposemvvmhiltusecases.data.repository.WanaPriceRepository
import com.example.basecomposemvvmhiltusecases.di.AppModule
import com.example.basecomposemvvmhiltusecases.domain.model.TimerItem
import com.example.basecomposemvvmhiltusecases.presentation.alarm.AlarmViewModel
import com.example.basecomposemvvmhiltusecases.presentation.MainActivity
import com.example.basecomposemvvmhiltusecases.presentation.NavigationItem
import com.example.basecomposemvvmhiltusecases.util.MyFirebaseMessagingService
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AlarmsTest {
    /**
     * Order 0 makes this the outer rule, so the stub server is up before the activity launches and
     * is still up while it shuts down.
     */
    @get:Rule(order = 0)
    val stub = StubServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Picks the first clickable node that is not a text field or switch and has no Role and no
     * Text of its own; the tests treat it as the cow tile. As a getter it re-queries the tree on
     * every use.
     */
    private val cow get() = rule.onAllNodes(hasClickAction() and !hasSetTextAction() and !isToggleable() and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Role) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).onFirst()

    /**
     * Falls back to an empty list when nothing has been stored yet.
     */
    private fun storedTimers() = Paper.book().read<List<TimerItem>>("timers", emptyList())!!

    /**
     * Drains the recorded starts until nextStartedActivity returns null, so each call consumes
     * them and a later call sees only newer starts. reversed flips the order in which they were
     * drained.
     */
    private fun startedAlarms() = generateSequence { shadowOf(rule.activity).nextStartedActivity }
        .filter { it.action == AlarmClock.ACTION_SET_ALARM }.toList().reversed()

    @Before
    fun setUp() {
        // An implicit SET_ALARM intent needs a matching activity with CATEGORY_DEFAULT to resolve,
        // so this fake clock is registered as its handler.
        val clock = ComponentName("com.clock", "com.clock.SetAlarm")
        shadowOf(rule.activity.packageManager).apply {
            addActivityIfNotPresent(clock)
            addIntentFilterForActivity(clock, IntentFilter(AlarmClock.ACTION_SET_ALARM).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
            })
        }
        rule.openTab(NavigationItem.Alarm)
    }

    @Test
    fun aTapWithBothSwitchesOnSetsTheAlarmsSendsOnePushAndStoresTheTimer() {
        // Every push below is expected to carry this token, so the service must report it before
        // the tap.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java,
            Intent().putExtra("token", "device-1")).create().startCommand(0, 0).get()
        assertEquals("device-1", service.getToken(ApplicationProvider.getApplicationContext()))

        cow.performClick()
        // One push per started alarm: the gather alarm and four feed alarms.
        rule.awaitTrue { stub.server.pushes.size == 5 }
        val feed = rule.activity.getString(R.string.feed_cow)
        assertEquals(listOf(rule.activity.getString(R.string.gather_cow), feed + "4/4", feed + "3/4",
            feed + "2/4", feed + "1/4"), startedAlarms().map { it.getStringExtra(AlarmClock.EXTRA_MESSAGE) })
        assertEquals(setOf("device-1"), stub.server.pushes.map { it.token }.toSet())
        // Delays are whole hours in ms: 4 h = 4 × 3,600,000 = 14,400,000, then 8, 12, 16 and 24 h.
        assertEquals(listOf(14_400_000L, 28_800_000L, 43_200_000L, 57_600_000L, 86_400_000L),
            stub.server.pushes.map { it.delayMillis })
        assertEquals(listOf(rule.activity.getString(R.string.cow)), storedTimers().map { it.name })
        // The next start reads the stored timers back.
        val restarted = AlarmViewModel(WanaPriceRepository(AppModule.provideWanaPriceApi()))
        assertEquals(listOf(R.drawable.cow), restarted.timers.map { it.logo })
    }

    @Test
    fun withTheSwitchesOffOnlyTheTimerIsAdded() {
        // The indices are read once, then each switch is re-queried by index and flipped; the test
        // expects every switch to start on.
        rule.onAllNodes(isToggleable()).fetchSemanticsNodes().indices.forEach {
            rule.onAllNodes(isToggleable())[it].performClick()
        }
        assertEquals(false, Paper.book().read<Boolean>("createAlarms"))
        cow.performClick()
        rule.waitForIdle()
        assertEquals(emptyList<Intent>(), startedAlarms())
        assertEquals(1, storedTimers().size)
        assertEquals(0, stub.server.pushes.size)
    }

    @Test
    fun aBadPercentageShowsTheToastAndStoresZero() {
        // performTextInput appends, so the second input turns the field into "12a", which fails to
        // parse.
        rule.onNode(hasSetTextAction()).performTextInput("12")
        assertEquals("12", Paper.book().read<String>("percentage"))
        rule.onNode(hasSetTextAction()).performTextInput("a")
        assertEquals("Introduce bien los datos ex. 5.3", ShadowToast.getTextOfLatestToast())
        assertEquals("0.0", Paper.book().read<String>("percentage"))
    }

    @Test
    fun timersCountDownAndAnEndedChainMovesToTheFinishedList() {
        cow.performClick()
        rule.pass(1)
        // The time-left strings share one fixed width, so plain string comparison orders them:
        // "03h 59m 57s" < "03h 59m 59s".
        fun timeLeft() = rule.onAllNodesWithText("03h 59m", substring = true).fetchSemanticsNodes()
            .single().config[SemanticsProperties.Text].map { it.text }.single { it.startsWith("03h") }
        val first = timeLeft()
        // Real time has to pass for the countdown to change between the two reads.
        Thread.sleep(2100)
        rule.pass(1)
        assertTrue(timeLeft() < first)
        // 100 % shortens every interval of the chain to nothing: it ends within a few ticks.
        rule.onNode(hasSetTextAction()).performTextInput("100")
        cow.performClick()
        repeat(6) { rule.pass(1) }
        rule.onNodeWithText(rule.activity.getString(R.string.had_pick_up)).assertExists()
        assertEquals(1, storedTimers().size)
    }

    @Test
    fun theDeleteButtonRemovesATimer() {
        cow.performClick()
        rule.pass(1)
        // Tapping the time text expands the card, which reveals the delete button; it is then the
        // first Button-role node.
        rule.onNodeWithText("03h 59m", substring = true).performClick()
        rule.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(
            SemanticsProperties.Role, androidx.compose.ui.semantics.Role.Button)).onFirst().performClick()
        rule.pass(1)
        // Deleting removes the timer from storage as well as from the screen.
        assertEquals(0, storedTimers().size)
        assertNull(rule.onAllNodesWithText("03h 59m", substring = true).fetchSemanticsNodes().firstOrNull())
    }
}
