/*
 * Picks one of two Material color palettes by dark mode and wraps content in MaterialTheme with
 * the shared typography and shapes. By default the choice follows the system setting, read each
 * time BaseTheme composes.
 */
package com.example.basecomposemvvmhiltusecases.presentation.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Dark palette; any color not named here keeps the darkColors default.
 */
private val darkColorPalette =
    darkColors(
        primary = Color(0xFF181A26),
        primaryVariant = titles,
        secondary = Color.White,
        secondaryVariant = Color(0xFFFF9800),
        background = Color(0xFF28293D),
        surface = Color(0xFF595D79),
        onBackground = Color(0xFF323549),
        onSecondary = Color.White
    )

/**
 * Light palette; shares primaryVariant, secondary, secondaryVariant and surface with the dark one,
 * and unnamed colors keep lightColors defaults.
 */
private val lightColorPalette =
    lightColors(
        primary = Color.White,
        primaryVariant = titles,
        secondary = Color.White,
        secondaryVariant = Color(0xFFFF9800),
        onSecondary = Color.Black,
        background = backgroundColor,
        surface = Color(0xFF595D79),
        onBackground = Color.White

    )

/**
 * Callers can pass darkTheme explicitly to force either palette regardless of the system setting.
 */
@Composable
fun BaseTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable() () -> Unit) {
    MaterialTheme(
        colors = if (darkTheme) darkColorPalette else lightColorPalette,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
