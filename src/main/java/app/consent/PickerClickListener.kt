package app.consent

import android.view.View

class PickerClickListener(
	val owner: MonthYearPickerDialog,
	val index: Int,
) : View.OnClickListener {

	override fun onClick(view: View?) {
		// index 0 dismisses without a callback. Any other value passes month and year to
		// the listener before dismissing.
		when (index) {
			0 -> {
				owner.dialog?.dismiss()
			}
			else -> {
				val accept = owner.onAcceptButton
				val m = owner.monthPickerLayoutManager.savedState.selectedPosition
				val y = owner.yearPickerLayoutManager.savedState.selectedPosition
				accept(m, y)
				owner.dialog?.dismiss()
			}
		}
	}
}
