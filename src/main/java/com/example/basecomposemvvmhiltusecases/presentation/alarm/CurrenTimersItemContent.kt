package com.example.basecomposemvvmhiltusecases.presentation.alarm

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.basecomposemvvmhiltusecases.domain.model.TimerItem

@Composable
internal fun LazyItemScope.CurrenTimersItemContent(
    items: List<Any>,
    alarmViewModel: AlarmViewModel,
    index : Int
) {
    // The index must be in range, and the element must be a TimerItem or this cast throws.
    val item = items[index] as TimerItem
    // Starts collapsed; rememberSaveable keeps the expanded flag across activity recreation.
    val cardExpanded = rememberSaveable { mutableStateOf(false) }
    // CARD SHAPE
    val shape = RoundedCornerShape(20.dp)
    //CARD BORDER
    val border = BorderStroke(width = 1.dp, color = MaterialTheme.colors.surface)
    Card(modifier = Modifier
        .padding(horizontal = 10.dp, vertical = 5.dp)
        .fillMaxWidth()
        .clickable {
            // Each tap on the card flips between expanded and collapsed.
            cardExpanded.value = !cardExpanded.value
        },
        shape = shape,
        backgroundColor = MaterialTheme.colors.onBackground,
        border = border
    ) {
        CurrenTimersCardContent(cardExpanded, item, alarmViewModel)
    }
}
