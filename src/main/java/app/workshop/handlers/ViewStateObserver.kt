/*
 * Drives the city selector from the view model's ViewStatus. Idle hides the selector, and loading
 * swaps it for a spinner. Content hides the spinner, shows the selector with its default title and
 * binds a city FilterClickListener over the content's items and selection. Error writes the item's
 * name into the city text, clears the map once it is initialized and hides the keyboard.
 */
package app.workshop.handlers

import android.view.View
import databinding.ItemViewHolder
import app.helpers.PermissionUtils
import states.ViewStatus
import states.ViewStatusContent
import states.ViewStatusError
import com.evbeno.workshop.R
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class ViewStateObserver(
    private val binding: ItemViewHolder,
    private val fragment: WorkshopFragment
) : (ViewStatus) -> Unit {

    override fun invoke(state: ViewStatus) {
        when (state) {
            ViewStatus.ViewStatusIdle -> {
                binding.citySelector.visibility = View.GONE
            }
            ViewStatus.ViewStatusLoading -> {
                binding.citySelector.visibility = View.GONE
                binding.cityLoading.visibility = View.VISIBLE
            }
            is ViewStatusError -> {
                binding.cityText.text = state.item.name
                if (fragment.isGoogleMapInitialized()) {
                    fragment.fragmentBinding!!.mapView.clearMap()
                }
                PermissionUtils.hideKeyboard(binding.root)
            }
            is ViewStatusContent -> {
                binding.cityLoading.visibility = View.GONE
                binding.citySelector.visibility = View.VISIBLE
                // The title is reset each time content arrives, which replaces any name an earlier
                // error wrote.
                binding.cityText.text = fragment.getCleanString(R.string.workshop_city_title)

                val data = state as ViewStatusContent
                val clickListener = FilterClickListener(
                    fragment = fragment,
                    items = data.items,
                    model = data.selected,
                    type = 0
                )
                fragment.fragmentBinding!!.content.citySelector.setOnClickListener(clickListener)
            }
        }
    }
}
