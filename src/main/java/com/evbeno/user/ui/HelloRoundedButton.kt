/*
 * A compound button that inflates a text label inside a click area and sets the label's text and
 * size from the fabAttrs styleable; taps are taken by the click area.
 */
package com.evbeno.user.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import buttons.ClickAreaListener
import androidx.core.content.res.getStringOrThrow
import com.evbeno.user.R
import res.styleable.StyleableAttrs

class HelloRoundedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE_FLAG)
    : ConstraintLayout(context, attrs, DEFAULT_STYLE_FLAG) {

    private lateinit var buttonText: String
    private var textSize: Float = 0f
    private val clickArea: LinearLayout

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.app_rounded_button, this, true)
        val tvBtnText: TextView = root.findViewById(R.id.tvBtnText)
        clickArea = root.findViewById(R.id.clickArea)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.fabAttrs,
            DEFAULT_STYLE_FLAG,
            DEFAULT_STYLE_FLAG
        )
        // buttonText is set only here, so XML attributes are required, and getStringOrThrow throws
        // if btnText is absent.
        if (attrs != null) {
            try {
                buttonText = typedArray.getStringOrThrow(R.styleable.fabAttrs_btnText)
                // Already converted to whole pixels, e.g. 14sp at a scaled density of 2.0 gives
                // 28; a missing attribute gives 0.
                textSize = typedArray.getDimensionPixelSize(R.styleable.fabAttrs_textSize, 0).toFloat()
            } finally { typedArray.recycle() }
        }
        tvBtnText.text = buttonText
        // COMPLEX_UNIT_PX applies the size as is, so the converted value is not scaled again.
        tvBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setButtonClickListener(onClickListener: OnClickListener) {
        clickArea.setOnClickListener(ClickAreaListener(onClickListener, 0))
    }

    companion object {
        const val DEFAULT_STYLE_FLAG = 0
    }
}
