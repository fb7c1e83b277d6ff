package com.evbeno.user.ui

import android.content.Context
import android.widget.RelativeLayout

class SlideView(context: Context) : RelativeLayout(context) {
	/**
	 * Declares no callbacks, so implementers have nothing to override.
	 */
	interface OnFinishListener
	fun setOnFinishListener(listener: OnFinishListener) {
		// the listener is not used
	}
}
