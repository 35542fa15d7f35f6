/*
 * Draws the main top bar as a Box with two full-size rows stacked on top of each other. The first
 * row holds a centered logo. The second row is a right-aligned theme toggle, drawn only when the
 * current back stack entry's route is "settings". The route is read from a Compose State during
 * composition, so a change of back stack entry recomposes the bar. ThemeState.isLight decides
 * which toggle icon and click action are shown.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.navigation.NavBackStackEntry

import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.util.ThemeState

/**
 * Keeps the route as a State rather than a plain value, so each composition reads the latest back
 * stack entry.
 */
internal class MainTopBarContent(private val currentRoute: State<NavBackStackEntry?>) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both inner rows fill the whole Box. This keeps the logo centered across the full bar
            // whether or not the end-aligned toggle row is drawn over it.
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null contentDescription marks the logo as decorative, so accessibility
                    // services skip it.
                    Image(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_wanaka_logo),
                        contentDescription = null
                    )
                }
                // The theme toggle is only shown on the settings screen
                when (currentRoute.value?.destination?.route) {
                    "settings" -> {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // In light mode the button shows lightModeIcon and calls
                            // toggleThemeFirst. Otherwise it shows nightModeIcon and calls
                            // toggleThemeSecond.
                            if (ThemeState.isLight) {
                                IconButton(
                                    onClick = { toggleThemeFirst() },
                                    content = ComposableSingletonsMainActivityKt.lightModeIcon,
                                    modifier = Modifier
                                )
                            } else {
                                IconButton(
                                    onClick = { toggleThemeSecond() },
                                    content = ComposableSingletonsMainActivityKt.nightModeIcon,
                                    modifier = Modifier
                                )
                            }
                        }
                    }
                else -> {}
                }
            }
        }
    }
}
