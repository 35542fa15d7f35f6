package com.example.basecomposemvvmhiltusecases.presentation.alarm

import com.example.basecomposemvvmhiltusecases.domain.model.TimerItem

// Maps an index in the finished timers list to the key of the item at that index.
internal fun finishedTimersItemKey(
    items: List<TimerItem>,
    key: (TimerItem) -> Any
): (Int) -> Any = { index -> key(items[index]) }
