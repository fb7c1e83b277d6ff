/*
 * An app bar for tutorial screens that inflates a toolbar, a title, a skip label and a question
 * icon, styles them from the buttonAttrs styleable, and exposes handlers for taps on the skip
 * label and the icon. The CustomView constructor runs first, then this class's private
 * initView(context, attrs) inflates the layout and binds the lateinit views, so setters work only
 * after construction returns. The background defaults to app_1_dark_00_power_black.
 */
package com.evbeno.user.ui.appbarlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView
import app.ui.common.ActionClickListener
import res.styleable.StyleableAttrs

class TutorialAppBarLayout : CustomView {
    lateinit var appBarLayout: AppBarLayout
    lateinit var toolbar: MaterialToolbar
    lateinit var title: TextView
    lateinit var tvSkip: TextView
    lateinit var ivQuestion: ImageView

    constructor(context: Context) : super(context) {
        initView(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    /**
     * The lambda is wrapped in an ActionClickListener with 0 as its second argument, while the
     * skip label uses 1.
     */
    fun setEndIconClickListener(omitClick: () -> Unit) {
        ivQuestion.setOnClickListener(ActionClickListener(omitClick, 0))
    }

    fun setTvSkipClickListener(omitClick: () -> Unit) {
        tvSkip.setOnClickListener(ActionClickListener(omitClick, 1))
    }

    /**
     * GONE rather than INVISIBLE, so the skip label also gives up its space in the layout.
     */
    fun hideSkip()  { tvSkip.visibility = View.GONE }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val root: View = inflate(context, R.layout.layout_tutorial_app_bar, this)
        appBarLayout = root.findViewById(R.id.tutorialAppBarLayout)
        toolbar = root.findViewById(R.id.tutorialAppBarToolbar)
        title = root.findViewById(R.id.tutorialAppBarTitle)
        tvSkip = root.findViewById(R.id.tvSkip)
        ivQuestion = root.findViewById(R.id.ivQuestion)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.buttonAttrs,
            DEFAULT_STYLE_FLAG,
            DEFAULT_STYLE_FLAG
        )

        try {
            // Missing attributes fall back to an empty title and the app_1_dark_00_power_black
            // color.
            val titleStr = typedArray.getString(R.styleable.buttonAttrs_appTitle) ?: ""
            val backgroundColor =
                typedArray.getColor(
                    R.styleable.buttonAttrs_appBarbackgroundColor,
                    ContextCompat.getColor(context, R.color.app_1_dark_00_power_black)
                )

            // The toolbar's own title is blanked so only the tutorialAppBarTitle view shows text.
            toolbar.title = ""

            title.text = titleStr
            appBarLayout.setBackgroundColor(backgroundColor)
        } finally {
            // Recycled in finally so the TypedArray is released even when a read throws.
            typedArray.recycle()
        }

    }

    companion object {
        const val DEFAULT_STYLE_FLAG = 0
    }
}
