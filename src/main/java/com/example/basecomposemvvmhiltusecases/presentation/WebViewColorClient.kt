/*
 * Restyles each finished page in a WebView by injecting a style element built from three color
 * values, and keeps every link loading inside the WebView.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewColorClient(private val textColor: String, private val rgb: String, private val navBarColor: String,private val webView: WebView) :
    WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        // Each color goes inside rgb(), such as 30, 30, 30, and the CSS is wrapped in a
        // single-quoted script string, so values must not contain quotes.
        val css = ".navbar .links { background-color: transparent !important; }" +
                ".navbar .site-name {color: rgb(${textColor})} body {color: rgb(${textColor}) !important;} body ,html {background-color: rgb(${rgb}); color: rgb(${textColor}) !important; } "+
                " .navbar {background-color: rgb(${navBarColor});}"+
                ".sidebar{background-color: rgb(${rgb}) !important;} a.sidebar-link{color: rgb(${textColor}) !important; } .sidebar-button{color: rgb(${textColor}) !important;} "
        val js = "var style = document.createElement('style'); style.innerHTML = '" + css + "'; document.head.appendChild(style);"
        webView.evaluateJavascript(js, null)

        super.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Returning false lets this WebView load the URL itself rather than handing it to another
        // app.
        return false
    }
}
