/*
 * Handles a click on the route detail screen: mode 0 makes the rating layout fully transparent,
 * and any other mode removes the check-plan view.
 */
package app.routes.ui

import android.view.View
import databinding.RouteDetailBinding

class BindingClickListener(
    private val binding: RouteDetailBinding,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> binding.ratingLayout.layout.alpha = 0.0f
            else -> binding.checkPlan.root.visibility = View.GONE
        }
    }
}
