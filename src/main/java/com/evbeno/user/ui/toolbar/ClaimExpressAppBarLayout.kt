/*
 * Inflates the claim_express_toolbar layout into this AppBarLayout when it is constructed and
 * exposes the inflated appBarLayout and MaterialToolbar to callers. Only the Context constructor
 * exists, and it sets both properties.
 */
package com.evbeno.user.ui.toolbar

import android.content.Context
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.evbeno.user.R

class ClaimExpressAppBarLayout : AppBarLayout {
    constructor(context: Context) : super(context) {
        inflateToolbar(context)
    }

    lateinit var toolbar: MaterialToolbar
    lateinit var appBarLayout: AppBarLayout
    private fun inflateToolbar(context: Context) {
        with(View.inflate(context, R.layout.claim_express_toolbar, this)) {
            appBarLayout = findViewById(R.id.appBarLayout)
            toolbar = findViewById(R.id.toolbar)
            // The toolbar shows no title text until a caller sets one.
            toolbar.title = null
        }
    }

    fun setScroll(scroll: Boolean) {
    }

}
