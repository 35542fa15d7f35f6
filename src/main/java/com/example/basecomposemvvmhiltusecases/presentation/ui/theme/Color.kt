/*
 * Colour values shared by the theme and screens; greenPastel and redPastel alias the capitalised
 * values.
 */
package com.example.basecomposemvvmhiltusecases.presentation.ui.theme

import androidx.compose.ui.graphics.Color

val titles = Color(0xFF8C86C9)
val backgroundColor = Color(0xFFF2F3F7)
val yellowPastel = Color(0xFFD99A00)
val GreenPastel = Color(0xFF3FA36B)
/**
 * Both vals would otherwise have the JVM getter getGreenPastel, so this getter is renamed.
 */
@get:JvmName("greenPastel")
val greenPastel = GreenPastel
val RedPastel = Color(0xFFD9534F)
@get:JvmName("redPastel")
val redPastel = RedPastel
val primary = Color(0xFF6C63FF)
