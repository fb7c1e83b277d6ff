/*
 * Routes a click by kind: 0 expands an ExpandedLayout, 1 collapses it, and any other kind
 * dismisses a PrizeDialogFragment.
 */
package app.ui.listener

import android.view.View
import app.prize.ui.PrizeDialogFragment
import com.evbeno.insurancepolicy.ui.expandedLayout.ExpandedLayout

/**
 * Designed for use in
 * [app.prize.ui.PrizeDialogFragment],
 * [com.evbeno.insurancepolicy.ui.expandedLayout.ExpandedLayout].
 */
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
  /**
   * target is cast at click time, so a target of the wrong type for its kind throws.
   */
  override fun onClick(v: View?) {
    when (kind) {
      0 -> (target as ExpandedLayout).setExpanded(true)
      1 -> (target as ExpandedLayout).setExpanded(false)
      else -> (target as PrizeDialogFragment).dismiss()
    }
  }
}
