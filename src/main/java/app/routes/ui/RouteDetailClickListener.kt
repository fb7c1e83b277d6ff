/*
 * Click handler for the route detail screen, where the mode selects the action. Mode 0 opens the
 * route dialog, and mode 1 forwards to the fragment's options handler. Any other mode saves the
 * selected route and time range to preferences and then opens the video screen.
 */
package app.routes.ui

import android.content.Intent
import android.view.View
import app.dialog.RouteDialog
import com.evbeno.routes.ui.fragment.RouteDetailFragment
import com.evbeno.user.base.model.response.RouteVideoInfo

class RouteDetailClickListener(
    private val fragment: RouteDetailFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                fragment.showDialog(RouteDialog())
            }
            1 -> {
                fragment.onOptionsClick()
            }
            else -> {
                // Without customer info nothing is saved or launched, so the click has no effect.
                if (fragment.app.customerInfo != null) {
                    val storage = fragment.app.storage
                    // The route is stored as JSON under the key routeInfo before the activity
                    // starts. routeId takes the route's start time, and the range comes from the
                    // fragment's min and max times. apply() updates the in-memory preferences at
                    // once and writes to disk in the background.
                    storage.preferences
                        .edit()
                        .putString(
                            "routeInfo",
                            storage.gson.toJson(
                                        RouteVideoInfo(
                                            userId = fragment.app.customerInfo!!.userId,
                                            routeId = fragment.routeSelected.startTime,
                                            selectedTimeStampStart = fragment.minTimeMillis,
                                            selectedTimeStampEnd = fragment.maxTimeMillis,
                                            originAddress = fragment.routeSelected.originAddress,
                                            destinationAddress = fragment.routeSelected.destinationAddress
                                        )
                                    )
                        )
                        .apply()

                    // The video screen is opened by package and class name in a new task;
                    // fragmentContext must be non-null, or the !! throws.
                    fragment.startActivity(
                        Intent(Intent.ACTION_VIEW)
                            .setClassName(fragment.fragmentContext?.packageName!!, "com.evbeno.videos.activity.VideoActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        }
    }
}
