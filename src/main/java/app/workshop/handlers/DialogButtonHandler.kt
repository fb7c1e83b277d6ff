package app.workshop.handlers

import androidx.navigation.fragment.NavHostFragment
import app.consent.ClickCallback
import com.evbeno.workshop.ui.fragment.WorkshopFragment

/** The button of the appointment-request dialog: 0 after a failure (stay to try again), 1 after a success (leave the finder). */
class DialogButtonHandler(
    private val fragment: WorkshopFragment,
    private val mode: Int
) : ClickCallback {

    override fun onClick() {
        if (mode == 1) NavHostFragment.findNavController(fragment).popBackStack()
    }
}
