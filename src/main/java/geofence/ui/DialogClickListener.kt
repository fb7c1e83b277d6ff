/*
 * Routes a dialog button click by its type code: 0 calls the ConfirmDialogFragment's
 * deleteListener, 1 dismisses that fragment, and any other value dismisses a GeofenceNameFragment.
 * If the fragment does not match its branch's cast, the click throws ClassCastException.
 */
package geofence.ui

import android.view.View
import app.consent.BaseDialogFragment

class DialogClickListener(
    val fragment: BaseDialogFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val fragment = fragment as ConfirmDialogFragment
                fragment.deleteListener()
            }
            1 -> {
                val fragment = fragment as ConfirmDialogFragment
                fragment.dismiss()
            }
            else -> {
                val fragment = fragment as GeofenceNameFragment
                fragment.dismiss()
            }
        }
    }
}
