/*
 * An app bar view that inflates an AppBarLayout holding a toolbar, a title TextView and an
 * optional icon, then styles it from the buttonAttrs styleable. The CustomView constructor runs
 * first and calls its own empty initView; only afterwards does this class's initView(context,
 * attrs) inflate the layout and bind the lateinit views, so they are usable once construction
 * returns. setTitle and setIcon then change the title text and show an icon.
 */
package com.evbeno.user.ui.appbarlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView
import res.styleable.StyleableAttrs

class HelloAppBarLayout : CustomView {
    lateinit var appBarLayout: AppBarLayout
    lateinit var toolbar: MaterialToolbar
    lateinit var title: TextView
    lateinit var appbarIcon: ImageView

    constructor(context: Context) : super(context) {
        initView(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        appbarIcon.visibility = View.VISIBLE
        appbarIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes))

    }

    /**
     * A private overload, not an override of the base initView, so it runs only from these two
     * constructors.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        val root: View = inflate(context, R.layout.layout_app_bar_layout, this)
        appBarLayout = root.findViewById(R.id.appBarLayout)
        toolbar = root.findViewById(R.id.toolbar)
        title = root.findViewById(R.id.title)
        appbarIcon = root.findViewById(R.id.appbarIcon)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.buttonAttrs,
            0,
            0
        )

        try {
            // A missing appTitle becomes an empty title, and a missing background falls back to
            // app_1_dark_02_secondary.
            val titleStr = typedArray.getString(R.styleable.buttonAttrs_appTitle) ?: ""
            val backgroundColor =
                typedArray.getColor(
                    R.styleable.buttonAttrs_appBarbackgroundColor,
                    ContextCompat.getColor(context, R.color.app_1_dark_02_secondary)
                )

            // Blanking the toolbar's built-in title leaves the separate title TextView as the only
            // title shown.
            toolbar.title = ""

            title.text = titleStr
            appBarLayout.setBackgroundColor(backgroundColor)
            // The icon starts GONE, taking no space, until setIcon makes it visible.
            appbarIcon.visibility = View.GONE
        } finally {
            typedArray.recycle()
        }

    }
}
