package com.evbeno.user.module.common.quoting

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.evbeno.user.R

class WebViewActivity : AppCompatActivity() {

    @SuppressLint("JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_activity)

        // The launching Intent must carry a "url" string extra. Without it, the loadUrl call below
        // throws.
        val urlFromIntent = intent.getStringExtra("url")
        val myWebView = findViewById<WebView>(R.id.webView)

        // Configure the client to use when opening URLs
        myWebView.webViewClient = PassThroughWebViewClient()

        // Clear the cache and the history
        myWebView.clearCache(true)
        myWebView.clearHistory()

        // Enable Javascript
        myWebView.settings.javaScriptEnabled = true
        // Scripts may open windows without a user gesture, and DOM storage is on, for pages that
        // need them.
        myWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        myWebView.settings.domStorageEnabled = true

        // Load the initial URL
        myWebView.loadUrl(urlFromIntent!!)
    }
}
