/*
 * Switches the screen between search and nearby modes using the radio group's checked button.
 * Search mode shows the search panel, hides the list and the message area, and makes sure
 * provinces are loaded. Any other checked button reverses that visibility.
 */
package app.workshop.handlers

import android.view.View
import android.widget.RadioGroup
import databinding.ItemViewHolder
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class ModeCheckedListener(
    private val binding: ItemViewHolder,
    private val fragment: WorkshopFragment
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        binding.searchPanel.visibility = if (group!!.checkedRadioButtonId == binding.searchModeButton.id) View.VISIBLE else View.GONE
        binding.workshopList.visibility = if (group.checkedRadioButtonId == binding.searchModeButton.id) View.GONE else View.VISIBLE
        binding.messageLayout.visibility = if (group.checkedRadioButtonId == binding.searchModeButton.id) View.GONE else View.VISIBLE

        when (group.checkedRadioButtonId) {
            binding.searchModeButton.id -> {
                fragment.viewModel.ensureProvincesLoaded()
            }
            // Only the nearby button triggers the empty state. Any other id changes visibility
            // only.
            binding.nearbyModeButton.id -> {
                fragment.viewModel.showEmptyState()
            }
        }
    }
}
