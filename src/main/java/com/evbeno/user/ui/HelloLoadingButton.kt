/*
 * A compound button that inflates a MaterialButton and a ProgressBar into this ConstraintLayout
 * and configures them from the colorAttrs styleable. The constructor reads the label, the loading
 * label, the enabled flag and the background, then applies label and background to the inner
 * button; resetButton returns it to idle.
 */
package com.evbeno.user.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ui.ViewClickHandler
import com.google.android.material.button.MaterialButton
import androidx.core.content.res.getStringOrThrow
import com.evbeno.user.R
import res.styleable.StyleableAttrs

class HelloLoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE_FLAG)
    : ConstraintLayout(context, attrs, DEFAULT_STYLE_FLAG) {

    private lateinit var buttonText: String
    private lateinit var secondaryText: String
    val button: MaterialButton
    val progressBar: ProgressBar
    var loading: Boolean = false

    /** The label shown while the button's action runs. */
    val loadingText: String get() = secondaryText

    private lateinit var buttonColor: Drawable

    init {
        val root = LayoutInflater.from(context).inflate(
            R.layout.app_button_layout,
            this,
            true)
        // Both views are bound before attributes are read, because setButtonEnabled below may call
        // resetButton, which uses them.
        button = root.findViewById(R.id.btnStart)
        progressBar = root.findViewById(R.id.pbLoader)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.colorAttrs,
            DEFAULT_STYLE_FLAG,
            DEFAULT_STYLE_FLAG
        )
        // buttonText and buttonColor are assigned only in this branch, so the view needs non-null
        // XML attributes before the text and background are applied after it.
        if (attrs != null) {
            try {
                // getStringOrThrow throws when the attribute is absent, so both text attributes
                // are required.
                buttonText = typedArray.getStringOrThrow(R.styleable.colorAttrs_btnLoadingText)
                secondaryText = typedArray.getStringOrThrow(R.styleable.colorAttrs_btnLoadingSecondaryText)
                // Must follow the buttonText assignment: false goes through resetButton, which
                // restores buttonText; the default is enabled.
                setButtonEnabled(typedArray.getBoolean(R.styleable.colorAttrs_btnLoadingEnabled, true))
                // falls back to the default button background drawable
                buttonColor = typedArray.getDrawable(R.styleable.colorAttrs_btnBackground) ?: ContextCompat.getDrawable(this.context, R.drawable.bg_loading_button)!!
            } finally { typedArray.recycle() }
        }
        button.text = buttonText
        button.background = buttonColor
    }

    fun setButtonClickListener(onClickListener: OnClickListener) {
        // The listener goes on the inner MaterialButton, not this layout, wrapped in a
        // ViewClickHandler that receives this view.
        button.setOnClickListener(ViewClickHandler(0, this, onClickListener))
    }

    fun setButtonEnabled(enabled: Boolean) {
        button.isEnabled = enabled
        if (!enabled)
            resetButton()
    }

    /**
     * Clears the loading flag, restores the original label, hides the progress bar so it takes no
     * space, and re-allows clicks.
     */
    fun resetButton()  {
        loading = false
        button.text = buttonText
        progressBar.visibility = View.GONE
        button.isClickable = true
    }

    companion object {
        const val DEFAULT_STYLE_FLAG = 0
    }
}
