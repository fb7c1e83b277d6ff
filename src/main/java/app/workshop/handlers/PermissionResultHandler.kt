package app.workshop.handlers

import databinding.ItemViewHolder
import app.ui.coroutines.WorkshopViewModel
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class PermissionResultHandler(
    private val binding: ItemViewHolder,
    private val fragment: WorkshopFragment,
    private val viewModel: WorkshopViewModel
) : (Boolean) -> Unit {

    /**
     * A denial pops the back stack. A grant with a current user performs a click on
     * nearbyModeButton, which runs its checked-change listener. A grant without a user loads
     * provinces directly.
     */
    override fun invoke(granted: Boolean) {
        if (!granted) {
            androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack()
        } else {
            if (fragment.app.getAuth() != null) {
                binding.nearbyModeButton.performClick()
            } else {
                viewModel.loadProvinces()
            }
        }
    }
}
