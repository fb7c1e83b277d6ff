package com.evbeno.user.module.common.quoting

import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Returns null for every request, so the WebView loads everything itself.
 */
class PassThroughWebViewClient : WebViewClient() {
    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        // Let the WebView load every request itself
        return null
    }
}
