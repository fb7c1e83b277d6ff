package com.evbeno.user.ui.radiobutton

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.appcompat.widget.AppCompatRadioButton
import com.google.common.util.concurrent.e_2
import com.evbeno.user.R
import res.styleable.StyleableAttrs
import ui.radiobutton.listeners.RadioButtonCheckListener

/**
 *  A custom component with [androidx.appcompat.widget.AppCompatRadioButton]
 */
class HelloRadioButton : AppCompatRadioButton {

	/**
	 * These are plain properties, so changing them does not redraw the text; call updateText
	 * afterwards.
	 */
	var title: String = DEFAULT_VALUE
	var subtitle: String = DEFAULT_VALUE

	//Spans
	private val titleSpan: TextAppearanceSpan
	private val subtitleSpan: TextAppearanceSpan


	constructor(context: Context) : super(context, null, 0) {
		//Attr set
		val a: TypedArray = context.obtainStyledAttributes(null, StyleableAttrs.dialogAttrs, 0, 0)

		//Get attr values
		try {
			//Get styles
			title = e_2.l(a, 1)
			subtitle = a.getString(0) ?: DEFAULT_VALUE
			// The spans are built once and reused by every updateText call; index 3 falls back to
			// R.style.title and index 2 to R.style.subtitle.
			titleSpan = TextAppearanceSpan(context, a.getResourceId(3, R.style.title))
			subtitleSpan = TextAppearanceSpan(context, a.getResourceId(2, R.style.subtitle))

		} finally {
			a.recycle()
		}

		//Set values
		updateText()

		//Set custom listeners
		setUpListeners(context)
	}

	/**
	 *  Set other listeners to the [AppCompatRadioButton]
	 */
	private fun setUpListeners(context: Context) {
		setOnCheckedChangeListener(RadioButtonCheckListener(this, context))
	}

	/**
	 *  Update text for the [AppCompatRadioButton]
	 */
	fun updateText() {
		//Update text
		val message: String = subtitle
		val text: String = title

		//Update text, with span if available
		val content: SpannableString =
				if (message.isNotEmpty() && this.isChecked) {
					// The subtitle appears only while checked and non-empty, separated from the
					// title by two newlines.
					SpannableString("$text\n\n$message")
				} else {
					SpannableString(text)
				}

		//Set title span
		content.setSpan(titleSpan, 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

		//Set subtitle span if available
		if (message.isNotEmpty() && this.isChecked)
			// The range covers the two newlines plus the subtitle: with title "Ab" and subtitle
			// "xyz" it runs from 2 to 7.
			content.setSpan(
					subtitleSpan,
					text.length,
					text.length + 2 + message.length,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE
			)

		//Set text to the [AppCompatRadioButton]
		this.text = content
	}

	companion object {

		//Defaults
		const val DEFAULT_VALUE = ""
	}
}
