/*
 * Handles observed values for the route detail screen, with the mode choosing the stream. Mode 0
 * turns load states and detail events into visibility changes, and for the video event it also
 * sets the time range and wires up the route-type controls. Mode 1 takes coloured route points and
 * draws them on the map. Any other mode applies a selection event to the option panel and redraws
 * the route ends.
 */
package app.routes.ui

import android.view.View
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import app.detail.RouteDetailEvent
import app.document.model.LoadState
import app.snapshot2.DaySelection
import app.snapshot2.SelectionEvent
import com.google.android.gms.maps.model.LatLng
import com.evbeno.routes.ui.fragment.RouteDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RouteDetailObserver(
    private val fragment: RouteDetailFragment,
    private val mode: Int
) : Function1<Any, Unit> {
    override fun invoke(event: Any) {
        when (mode) {
            0 -> {
                // Loading shows the extra info, while an empty snapshot or a failure shows the
                // card; a value that matches no branch is ignored.
                if (event == LoadState.LOADING) fragment.updateVisibility(showExtraInfo = true)
                else if (event == RouteDetailEvent.EMPTY_SNAPSHOT) fragment.updateVisibility(showCard = true)
                else if (event == LoadState.FAIL) fragment.updateVisibility(showCard = true)
                else if (event == LoadState.SUCCESS) {
                    fragment.updateVisibility(showRoute = true)
                    // After a successful load, the selection is reset to the whole day.
                    fragment.viewModel.setSelection(DaySelection)
                }
                else if (event == RouteDetailEvent.SHOW_TYPE_VIDEO) {
                    fragment.updateVisibility(showOptions = true)
                    val routeZero = fragment.routeSelected
                    val finalTime = routeZero.finalTime
                    val startTime = routeZero.startTime
                    // The range covers the whole route: for a start of 1000 and a final time of
                    // 4000, duration is 3000, min is 1000 and max is 4000.
                    fragment.durationMillis = finalTime - startTime
                    fragment.minTimeMillis = startTime
                    fragment.maxTimeMillis = finalTime

                    val options = fragment.binding!!.routeType

                    options.optionsGroup.setOnCheckedChangeListener(RouteTypeCheckListener(fragment))

                    // Mode 2 makes the video button save the route and open the video screen.
                    val detailListener = RouteDetailClickListener(fragment, 2)
                    options.videoButton.setOnClickListener(detailListener)
                }
            }
            1 -> {
                val options = event as List<Pair<LatLng, Int>>
                // With no map yet, the points are neither stored nor drawn, but the state is still
                // marked successful.
                if (fragment.googleMapInstance == null) {
                    fragment.viewModel.setState(LoadState.SUCCESS)
                } else {
                    // Clearing happens only when segments were stored before, which removes the
                    // previous route. GoogleMap.clear() also removes every marker and overlay on
                    // the map.
                    if (fragment.routeSegments != null) fragment.googleMapInstance!!.clear()

                    fragment.routeSegments = options

                    val polyLinePoints = ArrayList<LatLng>()

                    // Drawing is queued on the main dispatcher in the fragment's lifecycle scope,
                    // so it runs on the UI thread and is cancelled if that lifecycle ends first.
                    // The success state below can therefore be set before the line is drawn.
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        DrawRouteCoroutine(options, polyLinePoints, fragment).draw()
                    }

                    fragment.viewModel.setState(LoadState.SUCCESS)
                }
            }
            else -> {
                fragment.selection = event as SelectionEvent
                fragment.binding!!.checkPlan.root.visibility = View.GONE
                val option = fragment.binding!!.routeType
                option.selectionText.text = fragment.getCleanString(event.titleRes)
                // The video button is enabled only when the fragment judges the selection valid.
                val enable = fragment.isSelectionValid(event)
                option.videoButton.isEnabled = enable

                // Route ends are redrawn only when the map exists.
                fragment.googleMapInstance?.let {
                    fragment.drawRouteEnds(it)
                }
            }
        }
    }
}
