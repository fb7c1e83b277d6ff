package com.evbeno.home.ui.appbarlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.evbeno.home.R
import com.evbeno.user.ui.CustomView
import res.styleable.StyleableAttrs

/**
 * Custom app bar that shows a toolbar with a navigation icon, a title, a hello icon and an optional end icon.
 * The toolbar's own title is left empty, the title is shown in a separate text view.
 */
class HomeAppBarLayout : CustomView {

    lateinit var appBarLayout: AppBarLayout
    lateinit var toolbar: MaterialToolbar
    lateinit var endIcon: ImageView
    @JvmField
    var logoIcon: ImageView? = null
    lateinit var title: TextView
    lateinit var helloIcon: ImageView
    lateinit var notificationPoint: View

    /**
     * Both constructors go through initViews, so the layout is inflated and every view field is
     * set before any setter can run.
     */
    constructor(context: Context) : super(context) {
        initViews(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun initViews(context: Context, attrs: AttributeSet?) {
        val view = inflate(context, R.layout.layout_home_appbar, this)
        appBarLayout = view.findViewById(R.id.appBarLayout)
        toolbar = view.findViewById(R.id.materialToolbar)
        helloIcon = view.findViewById(R.id.helloIcon)
        title = view.findViewById(R.id.tv_company)
        endIcon = view.findViewById(R.id.helloIconEnd)
        notificationPoint = view.findViewById(R.id.notificationPoint)
        // Kept nullable, so a layout with no companyLogo view leaves this null instead of failing
        // at first use.
        logoIcon = view.findViewById(R.id.companyLogo)


        // Get attributes from XML if needed
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.buttonAttrs, 0, 0)
        // With the one-argument constructor attrs is null, so the title falls back to "" and the
        // background to colorPrimary.
        try {
            // Get title (index 1), default to empty string
            val company = typedArray.getString(1) ?: ""
            // Background color (index 0), defaults to the primary color
            val backgroundColor = typedArray.getColor(0, context.resources.getColor(R.color.colorPrimary))


            // Configure toolbar
            toolbar.title = ""
            toolbar.setNavigationIcon(R.drawable.ic_hamburger)

            // The toolbar title is cleared above, so this text view is the only place the title
            // shows.
            title.text = company
            appBarLayout.setBackgroundColor(backgroundColor)
        } finally {
            // Recycling in finally releases the TypedArray even when reading an attribute throws.
            typedArray.recycle()
        }
    }

    /**
     * Sets the click listener of the end icon
     */
    fun setEndIconClickListener(onClick: () -> Any?) {
        // Each call replaces the previous listener, so only the last callback passed here runs.
        endIcon.setOnClickListener {
            onClick.invoke()
        }
    }
}
