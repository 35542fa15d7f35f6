/*
 * Defines the fixed set of navigation destinations, each pairing a route string with an icon and a
 * title.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessAlarm
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LibraryBooks
import androidx.compose.material.icons.filled.RssFeed
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.util.Strings

/**
 * The properties are var, so reassigning one changes it for every user of that single object.
 */
sealed class NavigationItem(var route: String, var icon: ImageVector, var title: String) {
    /**
     * Strings.get runs once per object, when that object is first initialized.
     */
    object Home : NavigationItem("home", Icons.Default.Home, Strings.get(R.string.home))
    /**
     * Tweets and Wiki use literal titles instead of string resources.
     */
    object Tweets : NavigationItem("tweets", Icons.Default.RssFeed, "Twitter")
    object Wiki : NavigationItem("wiki", Icons.Default.LibraryBooks, "Wiki")
    object Settings : NavigationItem("settings", Icons.Default.Settings, Strings.get(R.string.settings))
    object Alarm : NavigationItem("alarms", Icons.Default.AccessAlarm, Strings.get(R.string.alarms))
}
