/*
 * Reacts to the map events that drive the province filter. A ready event hides the province
 * selector. A markers event shows the selector and binds it to a province FilterClickListener over
 * the event's items and selection. Both of these also reset the city through the view model. An
 * error event writes the item's name into the province text, clears the map and hides the
 * keyboard.
 */
package app.workshop.handlers

import android.view.View
import databinding.ItemViewHolder
import app.helpers.PermissionUtils
import states.MapEvent
import states.MapEventError
import states.MapEventMarkers
import app.ui.coroutines.WorkshopViewModel
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class MapEventObserver(
    private val binding: ItemViewHolder,
    private val fragment: WorkshopFragment,
    private val viewModel: WorkshopViewModel
) : (MapEvent) -> Unit {

    override fun invoke(event: MapEvent) {
        when (event) {
            MapEvent.MapEventReady -> {
                binding.provinceSelector.visibility = View.GONE
                viewModel.resetCity()
            }
            is MapEventMarkers -> {
                binding.provinceSelector.visibility = View.VISIBLE
                viewModel.resetCity()
                with (fragment.fragmentBinding!!.content) {
                    provinceSelector.setOnClickListener(
                        FilterClickListener(fragment, event.items, event.selected, 1)
                    )
                }
            }
            is MapEventError -> {
                binding.provinceText.text = event.item.name
                // The check makes clearMap run only when the fragment reports that the map is
                // initialized.
                if (fragment.isGoogleMapInitialized()) {
                    fragment.fragmentBinding!!.mapView.clearMap()
                }
                PermissionUtils.hideKeyboard(binding.root)
            }
        }
    }
}
