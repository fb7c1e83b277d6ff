package com.evbeno.oldversion

import android.content.Intent
import android.webkit.WebView
import com.evbeno.user.R
import com.evbeno.user.core.App
import com.evbeno.user.module.common.quoting.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OldVersionTest {

    @Test
    fun webPageStartedByClassNameLoadsItsUrlExtra() {
        val intent = Intent().setClassName(App.getInstance(), WebViewActivity::class.java.name)
            .putExtra("url", "http://127.0.0.1/quote?plate=1234ABC")
        assertTrue(App.getInstance().packageManager.resolveActivity(intent, 0) != null)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)
        assertEquals("http://127.0.0.1/quote?plate=1234ABC", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
    }
}
