/*
 * Shows one finished timer as a header with an expand arrow, the item's logo, a pick-up label and
 * the item's next hour. The caller owns the expanded flag and this composable only reads it.
 * Reading the flag makes the arrow direction and the animated section below update whenever the
 * caller changes it.
 */
package com.example.basecomposemvvmhiltusecases.presentation.alarm

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.domain.model.TimerItem
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.GreenPastel
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.RedPastel

/**
 * isExpanded is read through .value and never written here, so expanding or collapsing has to be
 * done by the caller.
 */
@Composable
internal fun FinishedTimerItemContent(
    isExpanded: MutableState<Boolean>,
    item: TimerItem
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Box lays both rows over each other from the top-start corner, so the full-width arrow
        // row overlays the logo row instead of stacking above it.
        Box(contentAlignment = Alignment.TopStart) {
            // fillMaxWidth with End arrangement pushes the arrow to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The arrow points up while expanded and down while collapsed.
                Icon(
                    if (isExpanded.value)
                        Icons.Filled.ArrowDropUp
                    else
                        Icons.Filled.ArrowDropDown,
                    "contentDescription",
                    modifier = Modifier.padding(top = 10.dp),
                    tint = MaterialTheme.colors.onSecondary
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // painterResource needs item.logo to be a drawable resource id, and a null
                // contentDescription marks the image as decorative.
                Image(
                    painter = painterResource(item.logo),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(10.dp, 8.dp)
                        .size(40.dp)
                )
                Text(
                    text = stringResource(R.string.had_pick_up),
                    color = GreenPastel,
                    fontSize = 16.sp,
                )
                // The leading space separates the hour from the label, because the Row adds no
                // spacing between its children.
                Text(
                    " " + item.nextTimeHour,
                    color = RedPastel,
                    fontSize = 16.sp,
                )
            }
        }
        // Shows this section with an animation while isExpanded is true and hides it while it is
        // false.
        AnimatedVisibility(isExpanded.value) {

        }
    }
}
