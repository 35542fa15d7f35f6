/*
 * Renders one timer of a lazy list as a clickable card with a logo, a title, the countdown and its
 * target clock time, plus an expandable section listing all times. The LazyItemScope extension
 * picks the item at the index, casts it to TimerItem and keeps a saveable expanded flag. It then
 * hands that flag, not its value, to the inner composable. Clicking the card flips the flag, which
 * swaps the arrow icon and drives the AnimatedVisibility around CurrentTimersRowContent. The view
 * model is only passed through to that row content.
 */
package com.example.basecomposemvvmhiltusecases.presentation.alarm

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.domain.model.TimerItem
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.greenPastel
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.redPastel

@Composable
internal fun LazyItemScope.CurrentTimersItemContent(
    items: List<Any>,
    alarmViewModel: AlarmViewModel,
    index : Int
) {
    // The cast throws ClassCastException if the element at index is not a TimerItem, and index
    // must lie within items.
    val item = items[index] as TimerItem
    // Starts collapsed, and rememberSaveable keeps the flag across recomposition and configuration
    // changes.
    val cardExpanded = rememberSaveable { mutableStateOf(false) }
    // CARD SHAPE
    val shape = RoundedCornerShape(20.dp)
    //CARD BORDER
    val border = BorderStroke(width = 1.dp, color = MaterialTheme.colors.surface)
    Card(modifier = Modifier
        .padding(horizontal = 10.dp, vertical = 5.dp)
        .fillMaxWidth()
        .clickable {
            // This click handler is where the shown code writes the flag; the inner composable
            // only reads it.
            cardExpanded.value = !cardExpanded.value
        },
        shape = shape,
        backgroundColor = MaterialTheme.colors.onBackground,
        border = border
    ) {
        // Passing the MutableState lets the inner composable read the current value for both the
        // arrow icon and the expandable section.
        CurrentTimersItemContent(cardExpanded, alarmViewModel, item)
    }
}

@Composable
fun CurrentTimersItemContent(
    isExpanded: MutableState<Boolean>,
    alarmViewModel: AlarmViewModel,
    item: TimerItem
) {
    // The arrow row, logo row and time column are all children of the same Box, so they overlap.
    // The arrow sits at the top end, the logo at the start, and the time block is centred across
    // the full width.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Main item column container
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // drop down arrow
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Icon is arrow switching between up and down based on expanded state
                Icon(
                    if (isExpanded.value)
                        Icons.Filled.ArrowDropUp
                    else
                        Icons.Filled.ArrowDropDown,
                    contentDescription = "contentDescription",
                    modifier = Modifier
                        .padding(top = 10.dp, end = 10.dp, bottom = 3.dp)
                        .size(25.dp),
                    tint = MaterialTheme.colors.onSecondary
                )
            }
            // logo container
            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                // The two padding calls add up to 20dp on each horizontal side and 18dp
                // vertically. That leaves 80 - 40 = 40dp of content width, which matches the 40dp
                // logo.
                Column(
                    modifier = Modifier
                        .width(80.dp)
                        .padding(10.dp)
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // loading the logo
                    Image(painter = painterResource(item.logo), contentDescription = null, modifier = Modifier.size(40.dp))
                }
            }
            // countdown time and event time container
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // text time title
                val text = if (item.listTimesHour.isNullOrEmpty() && item.finalTime == item.nextTimeHour)
                    // The title reads pick_up_in only when listTimesHour is null or empty and
                    // finalTime equals nextTimeHour. In every other case it reads time_remaining.
                    stringResource(id = R.string.pick_up_in)
                else
                    stringResource(id = R.string.time_remaining)
                // no further times left and the next time is the final one: title in red
                val textColor = if (item.listTimesHour.isNullOrEmpty() && item.finalTime == item.nextTimeHour)
                    // The same condition as the title picks the colour, so the pick_up_in title is
                    // always red and time_remaining uses onSecondary.
                    redPastel
                else
                    MaterialTheme.colors.onSecondary
                Text(
                    text,
                    color = textColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // time remaining and exact clock hour
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The !! throws if nextTimeLeft is null. The value needs at least three
                    // colon-separated parts, or indexing throws; for example, "01:05:30" becomes
                    // "01h 05m 30s".
                    val formattedString = item.nextTimeLeft!!.split(":").let {
                        "${it[0]}h ${it[1]}m ${it[2]}s"
                    }
                    //Text displaying the remaining time as hours, minutes and seconds
                    Text(
                        formattedString,
                        color = greenPastel,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                    // Takes the text after the first space and keeps hours and minutes, so "prefix
                    // 14:30:00" becomes "14:30". With no space, substringAfter returns the whole
                    // string, and fewer than two colon parts makes the indexing throw.
                    val formattedHour = item.nextTimeHour
                        .substringAfter(" ")
                        .split(":")
                        .let {
                            "${it[0]}:${it[1]}"
                        }
                    //Text displaying the hour:minutes
                    Text(
                        formattedHour,
                        color = MaterialTheme.colors.onSecondary,
                        fontSize = 15.sp,
                    )
                }
            }
        }
        // all times container
        AnimatedVisibility(
            visible = isExpanded.value,
            content = {
                CurrentTimersRowContent(alarmViewModel, item)
            }
        )
    }
}
