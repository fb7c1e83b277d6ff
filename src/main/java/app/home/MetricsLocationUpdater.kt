package app.home

import android.view.View
import app.helpers.DateRangeUtils
import app.helpers.DateUtils
import app.maps.MapUtils
import app.network3.MetricsBinding
import com.evbeno.home.network.data.BboxLocationResponse
import com.evbeno.home.ui.fragment.MetricsFragment

internal suspend fun updateMetricsLocation(
    fragment: MetricsFragment,
    data: BboxLocationResponse,
    binding: MetricsBinding,
) {
    val context = fragment.viewRoot.context
    // Throws if data.location is null, so callers must pass a response with a location.
    val loc = data.location!!.toLocation()
    val address = MapUtils.resolveAddress(context, loc)
    binding.addressText.text = address
    // Hides the row when no address resolves, instead of leaving a blank line.
    binding.addressText.visibility = if (address.isNotEmpty()) View.VISIBLE else View.GONE

    val timestamp = data.originalTimestamp
    binding.dateText.text = DateUtils.formatTimestamp("dd-MM-yyyy", timestamp)
    // Date and time both come from the same originalTimestamp.
    binding.timeText.text = DateRangeUtils.formatMillis("HH:mm:ss", timestamp)

    // The container is shown only after every field is filled.
    binding.container.visibility = View.VISIBLE
}
