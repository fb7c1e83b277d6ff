/*
 * Handles a click in a two-button info dialog: which 0 runs the accept callback, any other value
 * runs the cancel one, and both dismiss.
 */
package app.consent

import android.view.View

class InfoTwoButtonClickListener(
	val fragment: InfoTwoButtonDialogFragment,
	val which: Int,
) : View.OnClickListener {

	override fun onClick(view: View?) = with(fragment) {
		when (which) {
			0 -> {
				button.accept.onClick?.onClick()
				dismiss()
			}
			else -> {
				button.cancel.onClick?.onClick()
				dismiss()
			}
		}
	}
}
