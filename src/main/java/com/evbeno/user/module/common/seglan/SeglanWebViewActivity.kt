/*
 * Opens the URL passed in the "url" extra in a WebView with JavaScript and DOM storage on, after
 * clearing its cache and history. An inline client watches each finished page. When a finished
 * page's URL contains "credit-cards/confirm/", the client sets pageConfirmed and evaluates a
 * script that returns the body's outer HTML, which it passes to a PageHtmlCallback built with this
 * activity.
 */
package com.evbeno.user.module.common.seglan

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.evbeno.user.R
import wd.PageHtmlCallback

class SeglanWebViewActivity : AppCompatActivity() {

    @SuppressLint("JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_activity)

        val urlFromIntent = intent.getStringExtra("url")
        val myWebView = findViewById<WebView>(R.id.webView)

        // Configure the client to use when opening URLs
        myWebView.webViewClient = object : WebViewClient() {
            // Starts false, so the WebView loads link navigations itself. Once the confirm page
            // has finished, shouldOverrideUrlLoading returns true and later navigations are not
            // loaded.
            private var pageConfirmed: Boolean? = false

            override fun onPageFinished(view: WebView, url: String) {
                // The match is case-sensitive. For example, ".../credit-cards/confirm/42" matches,
                // but ".../Credit-Cards/Confirm/42" does not.
                if (url.contains("credit-cards/confirm/", false)) {
                    pageConfirmed = true
                    view.evaluateJavascript(
                        "(function(){return window.document.body.outerHTML})();",
                        PageHtmlCallback(this@SeglanWebViewActivity)
                    )
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return pageConfirmed!!
            }

            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                return null
            }
        }

        // Clear the cache and the history
        myWebView.clearCache(true)
        myWebView.clearHistory()

        // Enable Javascript
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        myWebView.settings.domStorageEnabled = true

        // Load the initial URL
        myWebView.loadUrl(urlFromIntent!!)
    }
}
