/*
 * Handles the tutorial pager's buttons. Action 0 steps back one page. Any other action records
 * tutorial_skip and steps forward, and on the last page it leaves the tutorial instead. Page moves
 * end by calling updateButtons so the fragment can refresh its buttons.
 */
package app.geofence.ui

import com.evbeno.geofencing.R

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.evbeno.geofencing.ui.fragment.GeofencingTutorialFragment

class TutorialNavigationListener(
    private val fragment: GeofencingTutorialFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> handlePreviousClick()
            else -> handleSkipClick()
        }
    }

    fun handlePreviousClick(): Unit {
        val binding = fragment.binding!!
        val viewPager = binding.viewPager
        // ViewPager2 clamps the index, so on page 0 this request for page -1 stays on page 0.
        val previousPage = viewPager.currentItem - 1
        viewPager.setCurrentItem(previousPage)
        fragment.updateButtons()
    }

    fun handleSkipClick(): Unit {
        val binding = fragment.binding!!
        val app = fragment.app
        // The flag is written on every click of this button, not only when the tutorial is left.
        app.storage.putBoolean2("tutorial_skip", true)
        val viewPager = binding.viewPager
        val adapter = viewPager.adapter
        // With no adapter the page stays where it is, but the buttons are still refreshed.
        if (adapter != null) {
            // on the last page leave the tutorial, otherwise advance
            if (viewPager.currentItem == adapter.itemCount - 1) {
                // The code first tries to pop back to an existing management screen, keeping it
                // (inclusive is false); if that screen is not on the back stack, the global action
                // navigates to it instead.
                val popped = fragment.findNavController().popBackStack(R.id.geofenceManagementFragment, false)
                if (!popped) {
                    app.storage.putBoolean2("tutorial_skip", true)
                    val controller = fragment.findNavController()
                    val bundle = Bundle()
                    controller.navigate(R.id.action_global_geofenceManagementFragment, bundle, null)
                }
                // The pager is reset to page 0 and the method returns, so this path skips
                // updateButtons.
                viewPager.setCurrentItem(0)
                return
            }
            val nextPage = viewPager.currentItem + 1
            viewPager.setCurrentItem(nextPage)
        }
        fragment.updateButtons()
    }

}
