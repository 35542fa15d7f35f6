/*
 * Supplies a fresh collapsed (false) MutableState each time it is invoked.
 */
package com.example.basecomposemvvmhiltusecases.presentation.alarm

import androidx.compose.runtime.mutableStateOf

internal val ExpandedStateInitializer = { mutableStateOf(false) }
