package com.example.basecomposemvvmhiltusecases.presentation

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.ExperimentalComposeUiApi
import com.example.basecomposemvvmhiltusecases.util.Constants
import dagger.hilt.android.AndroidEntryPoint
import io.paperdb.Paper
import java.util.Locale

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    @ExperimentalAnimationApi
    @ExperimentalFoundationApi
    @ExperimentalComposeUiApi
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Apply the stored language, falling back to the device language
        val lang = Paper.book().read("lang", Locale.getDefault().language)
        val config: Configuration = resources.configuration
        // Only a language code is stored, so the locale never carries a region.
        val locale = Locale(lang)
        Locale.setDefault(locale)
        config.setLocale(locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createConfigurationContext(config)
        }
        // Runs before setContent so composed text resolves strings in the chosen language.
        resources.updateConfiguration(config, resources.displayMetrics)

        setContent {
            app()
        }
    }
    override fun onStop() {
        Log.e("miapp","onStop: ")
        Constants.stopped = true
        super.onStop()
    }

    /**
     * Set on pause as well as stop, so stopped is true whenever the activity leaves the
     * foreground; only onResume clears it.
     */
    override fun onPause() {
        Log.e("miapp","onPause: ")
        Constants.stopped = true
        super.onPause()
    }

    override fun onResume() {
        Constants.stopped = false
        super.onResume()
    }

}
