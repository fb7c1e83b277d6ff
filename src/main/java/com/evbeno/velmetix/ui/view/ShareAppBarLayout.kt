/*
 * Builds a custom app bar by inflating appbar_share_win into itself and keeping handles to its app
 * bar, toolbar, title text and end icon. Both constructors go through initView. That means every
 * field is set before setTitle or setEndIconClickListener can touch them. Styled attributes supply
 * the starting title and the app bar background colour.
 */
package com.evbeno.velmetix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.evbeno.velmetix.R
import com.evbeno.user.ui.CustomView
import res.styleable.StyleableAttrs

class ShareAppBarLayout : CustomView {
    lateinit var appBarLayout: AppBarLayout
    lateinit var toolbar: MaterialToolbar
    lateinit var title: TextView
    lateinit var endIcon: ImageView


    constructor(context: Context) : super(context) { initView(context, null) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Passing this as the root attaches the inflated layout to this view, so findViewById
        // below searches the new children.
        val view = View.inflate(context, R.layout.appbar_share_win, this)
        appBarLayout = view.findViewById(R.id.app_bar_layout_common)
        toolbar = view.findViewById(R.id.tool_bar_common)
        title = view.findViewById(R.id.title)
        endIcon = view.findViewById(R.id.endIcon)

        // Only attrs are read, with no default style attribute or style, so values come from the
        // XML tag alone.
        val styleableValues = context.obtainStyledAttributes(attrs, StyleableAttrs.buttonAttrs, 0, 0)
        try {
            // Index 1 is the title; a missing value becomes an empty string. This local shadows
            // the field, hence this.title below.
            val title = styleableValues.getString(1) ?: ""
            // Index 0 is a colour, defaulting to black1900, and it is applied as the app bar
            // background.
            val endIconColor = styleableValues.getColor(
                0,
                ContextCompat.getColor(context, R.color.black1900)
            )
            // Clearing the toolbar's own title leaves the custom TextView as the only visible
            // title.
            toolbar.title = ""
            this.title.text = title
            appBarLayout.setBackgroundColor(endIconColor)
        } finally {
            // Recycling in finally returns the TypedArray even if reading a value throws.
            styleableValues.recycle()
        }
    }

    /**
     * A later call replaces the earlier listener, since a view holds only one click listener.
     */
    fun setEndIconClickListener(onClick: () -> Unit) {
        endIcon.setOnClickListener {
            onClick()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
