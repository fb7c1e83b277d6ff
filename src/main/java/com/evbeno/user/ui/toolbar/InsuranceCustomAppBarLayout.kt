/*
 * Inflates the claim_express_toolbar layout into this AppBarLayout from both constructors and
 * exposes the inflated appBarLayout and MaterialToolbar to callers, so both lateinit properties
 * are set once construction finishes.
 */
package com.evbeno.user.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.evbeno.user.R

class InsuranceCustomAppBarLayout : AppBarLayout {
    constructor(context: Context) : super(context){
        inflateToolbar(context)
    }

    lateinit var toolbar:MaterialToolbar
    lateinit var appBarLayout:AppBarLayout
    fun inflateToolbar(context: Context){
        // View.inflate with a root attaches the layout and returns that root, so both lookups
        // search inside this view.
        with(View.inflate(context, R.layout.claim_express_toolbar, this)){
            appBarLayout = findViewById(R.id.appBarLayout)
            toolbar = findViewById(R.id.toolbar)
            toolbar.title = null
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { inflateToolbar(context)  }

    fun setScroll(scroll : Boolean){
    }

}
