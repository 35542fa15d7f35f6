/*
 * Sets up app-wide state at startup: it exposes itself through instance, opens Paper storage, and
 * loads the saved theme and currency into ThemeState, falling back to light and "eur".
 */
package com.example.basecomposemvvmhiltusecases

import android.app.Application
import com.example.basecomposemvvmhiltusecases.util.ThemeState
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.HiltAndroidApp
import io.paperdb.Paper

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    override fun onCreate() {
        super.onCreate()
        instance = this
        // Paper must be initialised before the two book reads below.
        Paper.init(this)
        ThemeState.isLight = Paper.book().read("theme", true)!!
        ThemeState.selectedCurrency = Paper.book().read("currency", "eur")!!
        firebaseAnalytics = Firebase.analytics
    }
    companion object {
        lateinit var instance: App
            private set
    }
}
