/*
 * Handles the two buttons on the first tutorial screen.
 */
package app.geofence.ui

import com.evbeno.geofencing.R

import android.view.View
import androidx.navigation.fragment.findNavController
import com.evbeno.geofencing.ui.fragment.FirstTutorialGeofencingFragment
import androidx.navigation.ActionOnlyNavDirections

class TutorialClickListener(
    private val fragment: FirstTutorialGeofencingFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // Index 0 skips the tutorial: it stores tutorial_skip as true before navigating,
                // then goes straight to geofence management.
                val bool = true
                val pref = "tutorial_skip"
                fragment.app.storage.putBoolean2(pref, bool)
                val nav = fragment.findNavController()
                val id = R.id.action_firstTutorial_to_geofenceManagementFragment
                val actionNext = ActionOnlyNavDirections(id)
                nav.navigate(actionNext)
            }
            else -> {
                val nav = fragment.findNavController()
                val id = R.id.action_firstTutorial_to_geofencingTutorialFragment
                val actionNext = ActionOnlyNavDirections(id)
                nav.navigate(actionNext)
            }
        }
    }
}
