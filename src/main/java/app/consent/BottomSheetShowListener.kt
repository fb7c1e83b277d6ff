/*
 * Configures the bottom sheet of a BottomSheetDialog once the dialog is shown. It looks up the
 * dialog's design_bottom_sheet view and adjusts the BottomSheetBehavior attached to that view.
 */
package app.consent

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetShowListener(
	val owner: BottomSheetDialogFragment,
	val dialog: BottomSheetDialog,
	val index: Int,
) : DialogInterface.OnShowListener {

	override fun onShow(di: DialogInterface?) {
		when (index) {
			0 -> {
				dialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.let { view ->
					BottomSheetBehavior.from(view).apply {
						view.layoutParams = view.layoutParams
						L(BottomSheetBehavior.STATE_EXPANDED)
						G0 = false
						I(.70f)
					}
				}
			}
			else -> {
				dialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.let { view ->
					BottomSheetBehavior.from(view).apply {
						view.layoutParams = view.layoutParams
						L(BottomSheetBehavior.STATE_EXPANDED)
						G0 = false
					}
				}

			}
		}
	}
}
