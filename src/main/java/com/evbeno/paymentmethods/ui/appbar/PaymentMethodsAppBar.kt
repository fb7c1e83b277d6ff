/*
 * A compound app bar view that inflates its layout into itself and keeps references to the app
 * bar, toolbar, title and two config buttons. It reads a title string and a background color from
 * styled attributes; if they are missing, the title is empty and the background is ui_white.
 * onConfigModeToggle works out the mode from the config button's visibility and passes it on
 * through a ConfigToggleListener.
 */
package com.evbeno.paymentmethods.ui.appbar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.content.ColorResolver
import app.payment2.ConfigToggleListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.evbeno.paymentmethods.R
import com.evbeno.user.ui.CustomView
import res.styleable.StyleableAttrs

class PaymentMethodsAppBar : CustomView {
    lateinit var appBarLayout: AppBarLayout
    lateinit var toolbar: MaterialToolbar
    lateinit var title: TextView
    lateinit var configBtn: TextView
    lateinit var closeConfigBtn: ImageView

    companion object{
        /**
         * 0 passed as both the default style attribute and the default style resource means no
         * default style is applied.
         */
        const val DEFAULT_STYLE: Int = 0
    }

    constructor(context: Context): super(context) {
        initView(context, null)
    }

    /**
     * This constructor is the one used when the view is inflated from XML, and it passes the
     * attributes on to initView.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    fun initView(context: Context, attributeSet: AttributeSet?) {
        // With this view as the root, the inflated children are attached to it, so the
        // findViewById calls below search this view.
        val layoutInflater: View = inflate(context, R.layout.payment_methods_app_bar, this)
        appBarLayout = layoutInflater.findViewById(R.id.app_bar_layout)
        toolbar = layoutInflater.findViewById(R.id.toolbar)
        title = layoutInflater.findViewById(R.id.tv_title)
        configBtn = layoutInflater.findViewById(R.id.config_btn)
        closeConfigBtn = layoutInflater.findViewById(R.id.close_config_btn)

        val typedArray: TypedArray = context.obtainStyledAttributes(
            attributeSet, StyleableAttrs.buttonAttrs, DEFAULT_STYLE, DEFAULT_STYLE
        )

        try {
            // Index 1 of StyleableAttrs.buttonAttrs; when the attribute is absent, the title is an
            // empty string.
            val title = typedArray.getString(1) ?: ""
            val backgroundColor = typedArray.getColor(
                0,
                ColorResolver.getColor(context, R.color.ui_white)
            )
            // The toolbar's own title is cleared so that only the TextView shows text.
            toolbar.title = ""
            this.title.text = title
            appBarLayout.setBackgroundColor(backgroundColor)
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            typedArray.recycle()
        }
    }
    /**
     * Switches between the config button and its close button (config mode on while the close button
     * shows) and hands the new mode on.
     */
    fun onConfigModeToggle(onToggle: (Boolean) -> Unit) {
        // If the config button is VISIBLE, enabling is true and the listener gets 1; if it is
        // INVISIBLE or GONE, enabling is false and the listener gets 0.
        val enabling = configBtn.visibility == View.VISIBLE
        // onClick is called directly with this view, so the toggle takes effect now instead of
        // waiting for a tap.
        ConfigToggleListener(this, { onToggle(enabling) }, if (enabling) 1 else 0).onClick(this)
    }

    /**
     * Only the TextView changes; the toolbar's title stays empty.
     */
    fun setTitle(title: String) {
        this.title.text = title
    }
}
