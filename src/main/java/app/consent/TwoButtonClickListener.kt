/*
 * Runs the fragment's accept callback when which is 0, otherwise the cancel callback, skipping a
 * null one, and then dismisses.
 */
package app.consent

import android.view.View

class TwoButtonClickListener(
	val fragment: TwoButtonDialogFragment,
	val which: Int,
) : View.OnClickListener {

	override fun onClick(view: View?) = with(fragment) {
		when (which) {
			0 -> {
				button.accept.onClick?.call()
				dismiss()
			}
			else -> {
				button.cancel.onClick?.call()
				dismiss()
			}
		}
	}
}
