/*
 * Flips the shared light-theme flag and saves the new value under "theme".
 */
package com.example.basecomposemvvmhiltusecases.presentation

import com.example.basecomposemvvmhiltusecases.util.ThemeState

import io.paperdb.Paper

val toggleThemeFirst = {
    ThemeState.isLight = ThemeState.isLight.not()
    Paper.book().write("theme" , ThemeState.isLight)
}
