/*
 * Inflates the hello_loading layout into this view and shows one of two Lottie loading animations.
 * The theme's night-mode flag picks dark or light animation files, and an XML boolean attribute
 * (bigMode) decides which view is visible.
 */
package com.evbeno.user.ui.loading

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView
import res.styleable.StyleableAttrs

class HelloLoading : CustomView {
	lateinit var lottieAnimation: LottieAnimationView
	lateinit var lottieAnimationBig: LottieAnimationView

	/**
	 * Set from index 0 of the attribute array in the two-argument constructor. True shows only the
	 * big animation and false only the small one; changing it later does not update visibility.
	 */
	var bigMode: Boolean = false


	constructor(context: Context) : super(context) {
		val a: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.chipAttrs, 0, 0)
	}


	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
		this.attrs = attrs
		initInflater()

		//Attr set
		val a: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.chipAttrs, 0, 0)

		//Inflate layout
		val view: View = inflate(context, R.layout.hello_loading, this)

		//Attach items
		lottieAnimation = view.findViewById<LottieAnimationView>(R.id.lottie)
		lottieAnimationBig = view.findViewById<LottieAnimationView>(R.id.lottie_big)

		//Set values from attr
		attrs?.let {
			try {
				// Falls back to false when the attribute is absent.
				bigMode = a.getBoolean(0, false)
			} finally {
				// Recycling in finally releases the typed array even if reading throws.
				a.recycle()
			}
		}

		// Set the correct animation based on the theme mode
		val isDarkMode =
				(context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
		// The night bits of uiMode choose the asset pair; UI_MODE_NIGHT_YES loads both _dark
		// files.
		if (isDarkMode) {
			lottieAnimation.setAnimation("squeleton_dark.json")
			lottieAnimationBig.setAnimation("big_squeleton_dark.json")
		} else {
			lottieAnimation.setAnimation("squeleton.json")
			lottieAnimationBig.setAnimation("big_squeleton.json")
		}

		// Adjust visibility base on [bigMode]
		lottieAnimation.visibility = if (bigMode) View.GONE else View.VISIBLE
		// Exactly one view stays visible, and GONE drops the hidden one from layout.
		lottieAnimationBig.visibility = if (bigMode) View.VISIBLE else View.GONE
	}
}
