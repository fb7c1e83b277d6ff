package com.evbeno.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

/**
 * This is a base class for compound views. Subclasses inflate their own layout in initView, which
 * the first three constructors call, or after one of these constructors has run.
 */
abstract class CustomView : LinearLayout {
    var attrs: AttributeSet? = null
    var layoutInflater: LayoutInflater? = null
    var viewRoot: View? =
        null

    constructor(context: Context) : super(context) {
        initInflater()
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.attrs = attrs
        initInflater()
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        0
    ) {
        this.attrs = attrs
        initInflater()
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs
    )

    /**
     * This runs from the base constructors. An override therefore runs before the subclass's own
     * property initializers have run.
     */
    open fun initInflater() {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Runs from the base constructors once the inflater is set, so before the subclass's own
     * property initializers.
     */
    open fun initView() {}
}
