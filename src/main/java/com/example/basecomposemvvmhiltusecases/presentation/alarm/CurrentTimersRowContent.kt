/*
 * Shows the expanded part of a timer card: a full-width row with one centred button that removes
 * this timer from the view model's timers list. It is an AnimatedVisibilityScope extension used as
 * the card's AnimatedVisibility content, so it only appears while the card is expanded and
 * animates in and out with that flag.
 */
package com.example.basecomposemvvmhiltusecases.presentation.alarm

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.example.basecomposemvvmhiltusecases.domain.model.TimerItem
import com.example.basecomposemvvmhiltusecases.presentation.ComposableSingletonsMainActivityKt

/**
 * Being an AnimatedVisibilityScope extension, this can only be called inside AnimatedVisibility
 * content.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun AnimatedVisibilityScope.CurrentTimersRowContent(
    alarmViewModel: AlarmViewModel,
    item: TimerItem
) {
    // fillMaxWidth together with Center arrangement keeps the button centred under the whole card,
    // not just under the logo.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Clicking removes this exact item from the view model's timers list.
        Button(
            onClick = {
                alarmViewModel.timers.remove(item)
            },
        ) {
            // The icon is only the button's content; the click is handled by the Button.
            ComposableSingletonsMainActivityKt.deleteIcon()
        }

    }
}
