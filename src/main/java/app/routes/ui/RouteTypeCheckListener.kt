/*
 * Reacts to the route-type radio buttons. For each choice it shows or hides the matching hint,
 * removes markers that no longer apply and passes the new selection to the view model.
 */
package app.routes.ui

import android.text.Html
import android.view.View
import android.widget.RadioGroup
import app.snapshot2.DDaySelection
import app.snapshot2.DPolylineSelection
import app.snapshot2.DaySelection
import com.evbeno.routes.R
import com.evbeno.routes.ui.fragment.RouteDetailFragment

class RouteTypeCheckListener(private val fragment: RouteDetailFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, radio: Int) {
        fragment.apply {
            // The section panel is shown only for the polyline choice and hidden for every other
            // button.
            binding!!.polylineLayout.layout.visibility = if (radio == R.id.d_polyline) View.VISIBLE else View.GONE
            // The whole-day choice hides the hint and removes both markers, since no point is
            // needed.
            if (radio == R.id.day) {
                binding!!.ratingLayout.layout.alpha = 0.0f
                endMarker?.remove()
                endMarker = null
                startMarker?.remove()
                startMarker = null
                viewModel.setSelection(DaySelection)
            } else if (radio == R.id.d_day) {
                binding!!.ratingLayout.message.text = Html.fromHtml(getString(R.string.route_hint_point), Html.FROM_HTML_MODE_LEGACY)
                animateIn()
                // Point mode keeps the start marker and drops only the end marker; section mode
                // keeps both markers.
                endMarker?.remove()
                endMarker = null
                viewModel.setSelection(DDaySelection)
            } else if (radio == R.id.d_polyline) {
                binding!!.ratingLayout.message.text = Html.fromHtml(getString(R.string.route_hint_section), Html.FROM_HTML_MODE_LEGACY)
                animateIn()
                viewModel.setSelection(DPolylineSelection)
            }
        }
    }

}
