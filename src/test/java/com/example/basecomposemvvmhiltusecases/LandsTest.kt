/*
 * Drives MainActivity's lands list end to end under Robolectric. StubServerRule has order 0, so it
 * runs first: it empties Paper storage and writes land id 7777 under "landIds" before the order-1
 * rule launches MainActivity. Each test first waits for that stored land to be listed. It then
 * uses the add dialog to preview, add or get an id refused, and checks both the composed texts and
 * the ids that storage holds afterwards. Errors are read from Robolectric's ShadowToast.
 */
package com.example.basecomposemvvmhiltusecases

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.basecomposemvvmhiltusecases.presentation.MainActivity
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LandsTest {
    @get:Rule(order = 0)
    val stub = StubServerRule { Paper.book().write("landIds", arrayListOf(7777L)) }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Reads resources through the launched activity, so it only works once the compose rule has
     * started MainActivity.
     */
    private fun string(id: Int) = rule.activity.getString(id)
    /**
     * Reads the same "landIds" key the rule seeds, with an empty list as the fallback when the key
     * is absent.
     */
    private fun storedIds() = Paper.book().read("landIds", arrayListOf<Long>())!!.toList()

    /**
     * Opens the add dialog through the first "Add" node. It then finds the input as the editable
     * node carrying the placeholder string; the refusal test reuses this matcher after an id was
     * refused.
     */
    private fun openDialogAndType(id: String) {
        rule.onAllNodesWithContentDescription("Add").onFirst().performClick()
        rule.onNode(hasSetTextAction() and hasText(string(R.string.wanaka_land_placeholder_id)))
            .performTextInput(id)
    }

    @Test
    fun storedLandsAreFetchedAtStart() {
        // The list fills from a network answer, so the check polls through awaitTrue rather than
        // asserting once.
        rule.awaitTrue { rule.shown("#7777") }
    }

    @Test
    fun previewShowsTheLandAndAddStoresAndListsIt() {
        rule.awaitTrue { rule.shown("#7777") }
        openDialogAndType("2048")
        rule.onNodeWithText(string(R.string.preview)).performClick()
        rule.awaitTrue { rule.shown("#2048") }
        // More than one node carries the add_land text, so the last match is the one pressed.
        rule.onAllNodesWithText(string(R.string.add_land)).onLast().performClick()
        // Waiting for idle first lets the add finish before storage is read; the new id must come
        // after 7777, in the order the ids were added.
        rule.waitForIdle()
        assertEquals(listOf(7777L, 2048L), storedIds())
        rule.onNodeWithText("#2048").assertExists()
        // Adding must also dismiss the dialog that held the preview button.
        rule.onNodeWithText(string(R.string.preview)).assertDoesNotExist()
    }

    @Test
    fun aLandThatIsNotFoundShowsTheErrorAndEndsTheLoading() {
        rule.awaitTrue { rule.shown("#7777") }
        openDialogAndType("99")
        rule.onNodeWithText(string(R.string.preview)).performClick()
        // Id 99 gets a 404 answer, and the toast shows that exception message as it is.
        rule.awaitTrue { ShadowToast.getTextOfLatestToast() == "HTTP 404 Not Found" }
        // No indeterminate progress indicator may remain after the failure, so loading must be
        // switched off on the error path too.
        rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertCountEquals(0)
    }

    @Test
    fun addWithoutPreviewFetchesAndLists() {
        rule.awaitTrue { rule.shown("#7777") }
        openDialogAndType("101")
        rule.onAllNodesWithText(string(R.string.add_land)).onLast().performClick()
        // Adding without a preview still fetches the land before listing it.
        rule.awaitTrue { rule.shown("#101") }
        assertEquals(listOf(7777L, 101L), storedIds())
    }

    @Test
    fun refusedIdsShowTheirToastAndStoreNothing() {
        rule.awaitTrue { rule.shown("#7777") }
        openDialogAndType("0")
        rule.onAllNodesWithText(string(R.string.add_land)).onLast().performClick()
        // The refusal toast is checked with no wait, so it must be raised directly by the click.
        assertEquals(string(R.string.introduce_num), ShadowToast.getTextOfLatestToast())
        // Id 20000 is refused with the existent_land message, like the already stored 7777 below.
        rule.onNode(hasSetTextAction() and hasText(string(R.string.wanaka_land_placeholder_id)))
            .performTextInput("20000")
        rule.onAllNodesWithText(string(R.string.add_land)).onLast().performClick()
        assertEquals(string(R.string.existent_land), ShadowToast.getTextOfLatestToast())
        // Clearing the toast record here keeps the next identical existent_land check from passing
        // on the earlier toast.
        ShadowToast.reset()
        openDialogAndType("7777")
        rule.onAllNodesWithText(string(R.string.add_land)).onLast().performClick()
        assertEquals(string(R.string.existent_land), ShadowToast.getTextOfLatestToast())
        // None of the three refused ids may reach storage.
        assertEquals(listOf(7777L), storedIds())
    }

    @Test
    fun detailShowsTheLandAndItsCloseButtonRemovesIt() {
        rule.awaitTrue { rule.shown("#7777") }
        // Tapping a listed land opens its detail; the percentage is asserted with two decimals
        // ("30.00%").
        rule.onNodeWithText("#7777").performClick()
        rule.onNodeWithText("Legendary").assertExists()
        rule.onNodeWithText("30.00%").assertExists()
        rule.onNodeWithText("4 " + string(R.string.seasons)).assertExists()
        rule.onNodeWithContentDescription("close").performClick()
        // After close, the land must leave both the list and storage, leaving an empty id list.
        rule.waitForIdle()
        rule.onNodeWithText("#7777").assertDoesNotExist()
        assertEquals(emptyList<Long>(), storedIds())
    }
}
