/*
 * Shows HTML supplied by the caller in a WebView under a toolbar titled for adding a credit card.
 * The markup arrives in the "html" intent extra and is loaded as base64 data. Navigation is
 * handled by a CreditCardWebViewClient built with this activity.
 */
package com.evbeno.user.module.common.add_creditcard

import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import android.webkit.WebView
import base.BaseActivity2
import com.evbeno.user.R
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import webclient.CreditCardWebViewClient

class AddCreditCardActivity : BaseActivity2() {

    private var webView: WebView? = null
    private var appBarLayout: InsuranceCustomAppBarLayout? = null

    /**
     * Must be in the launching intent; the !! at load time throws when the extra is missing.
     */
    private var html: String? = null

    /**
     * Up finishes the activity but still returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.add_creditcard_activity)

        webView = findViewById(R.id.webView)
        appBarLayout = findViewById(R.id.appBarLayout)

        setSupportActionBar(appBarLayout?.toolbar)
        supportActionBar?.let {toolbar->
            toolbar.setDisplayHomeAsUpEnabled(true)
            toolbar.setDisplayShowHomeEnabled(true)
            toolbar.title = getString(R.string.add_creditcard)
        }

        html = intent.getStringExtra("html")
        val webViewClient = CreditCardWebViewClient(this)
        webView?.webViewClient = webViewClient
        // Cache and history are cleared before loading, so nothing earlier in this WebView carries
        // over.
        webView?.clearCache(true)
        webView?.clearHistory()

        // Set before loadData so the settings apply to the loaded page.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        webView?.settings?.domStorageEnabled = true

        // Base64 lets the markup pass through loadData without escaping characters such as '#' and
        // '%'. The MIME type's charset makes the WebView decode the bytes as UTF-8.
        webView?.loadData(
            Base64.encodeToString(html!!.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
            "text/html; charset=utf-8",
            "base64"
        )

    }

    /**
     * Empty overrides: loading and error reports do nothing on this screen.
     */
    override fun hideLoading() {

    }

    override fun showError(errorMsg: String) {

    }
}
