/*
 * Draws one finished timer as a bordered, clickable card inside a lazy list. The item is looked up
 * by index in the list given to the class, and an expanded flag is kept with rememberSaveable. A
 * click handler built from that flag goes to the card, and the flag and item go to the content.
 */
package com.example.basecomposemvvmhiltusecases.presentation.alarm

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.basecomposemvvmhiltusecases.domain.model.TimerItem

class FinishedTimersItem(private val items: List<TimerItem>) {
    @Composable()
    fun LazyItemScope.Item(index: Int) {
        // The index must lie within items, or this lookup throws IndexOutOfBoundsException.
        val timerItem = items[index]
        val isExpanded = rememberSaveable(init = ExpandedStateInitializer)
        val borderStroke = BorderStroke(1.dp, MaterialTheme.colors.surface)
        val backgroundColor = MaterialTheme.colors.onBackground
        
        val modifierInside = Modifier
            .padding(horizontal = 10.dp, vertical = 5.dp)
            .fillMaxWidth()
        
        // Keyed on isExpanded, so the handler is rebuilt only when that saved state object
        // changes, not on every recomposition.
        val onClickItem = remember(isExpanded) {
            FinishedTimersToggle(isExpanded)
        }
        
        Card(
            modifier = modifierInside.clickable(onClick = onClickItem),
            backgroundColor = backgroundColor,
            border = borderStroke
        ) {
            FinishedTimerItemContent(
                isExpanded = isExpanded,
                item = timerItem
            )
        }
        
        
    }
    
}
