package com.example.basecomposemvvmhiltusecases.presentation

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

// WebView composable that shows the wiki page in an Android view,
// themed with colours taken from the current MaterialTheme.
@Composable
fun WebViewC() {
    // Theme colour channels are floats in 0..1; scaling by this and truncating gives integer
    // channels, e.g. 0.5f becomes 128.
    val value = 256f
    // Builds an "r,g,b" string, e.g. primary (0.5, 0.25, 0) gives "128,64,0".
    val primaryColor =
        "${(MaterialTheme.colors.primary.red * value).toInt()},${(MaterialTheme.colors.primary.green * value).toInt()},${(MaterialTheme.colors.primary.blue * value).toInt()}"
    val onSecondaryCsim =
        "${(MaterialTheme.colors.onSecondary.red * value).toInt()},${(MaterialTheme.colors.onSecondary.green * value).toInt()},${(MaterialTheme.colors.onSecondary.blue * value).toInt()}"
    val backgroundCsim =
        "${(MaterialTheme.colors.background.red * value).toInt()},${(MaterialTheme.colors.background.green * value).toInt()},${(MaterialTheme.colors.background.blue * value).toInt()}"


    // Colours are read above because MaterialTheme is only readable in composable code, and
    // factory is not. With no update block, the WebView keeps the first colours.
    AndroidView(factory = {
        val tmpColor = onSecondaryCsim
        val tmpColor2 = backgroundCsim
        val tmpColor3 = primaryColor
        WebView(it).apply {
            // enables javascript
            settings.javaScriptEnabled = true

            // sets webview layout params
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )

            // sets webview client
            webViewClient =
                WebViewClientForWebViewC(tmpColor, tmpColor2, tmpColor3, this)

            // load an URL
            loadUrl("https://wiki.greenfield.example")
        }
    })
}
