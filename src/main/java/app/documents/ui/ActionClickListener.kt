/*
 * Routes a click by mode: mode 0 casts the target to DocumentListAdapter and calls onSeeMotives,
 * and any other mode dismisses it as an ExplainDialogFragment.
 */
package app.documents.ui

import android.view.View
import storage.picker.ExplainDialogFragment

class ActionClickListener(private val target: Any, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> (target as DocumentListAdapter).onSeeMotives()
            else -> (target as ExplainDialogFragment).dismiss()
        }
    }
}
