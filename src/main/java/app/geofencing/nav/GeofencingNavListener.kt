/*
 * Adjusts the geofencing activity's action bar and app bar whenever navigation reaches a new
 * destination. The tutorial hides the up button and shows skip, the management screen shows up and
 * the question icon, and every other screen shows up with the question icon hidden.
 */
package app.geofencing.nav

import com.evbeno.geofencing.R

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.evbeno.geofencing.ui.activity.GeofencingActivity

/**
 * Every branch dereferences binding with !!, so a destination change that arrives while binding is
 * null throws.
 */
class GeofencingNavListener(@JvmField val activity: GeofencingActivity): NavController.OnDestinationChangedListener {
    
     override fun onDestinationChanged(
        navController: NavController,
        destination: NavDestination,
        bundle: Bundle?
    ) {
        when(destination.id){
            // onboarding destination
            R.id.geofencingTutorialFragment -> {
                with(activity){
                    // supportActionBar may be null; in that case only the app bar views change.
                    supportActionBar?.apply {
                        setDisplayHomeAsUpEnabled(false)
                        setHomeButtonEnabled(false)
                    }
                    // This is the only branch that sets skip to VISIBLE.
                    binding!!.appBar.tvSkip.visibility = View.VISIBLE
                    binding!!.appBar.ivQuestion.visibility = View.GONE
                    binding!!.appBar.ivQuestion.visibility = View.GONE
                }
            }
            // geofence name destination
            R.id.geofenceManagementFragment -> {
                with(activity) {
                    supportActionBar?.apply {
                        setDisplayHomeAsUpEnabled(true)
                        setHomeButtonEnabled(true)
                    }
                    binding!!.appBar.hideSkip()
                    binding!!.appBar.tvSkip.visibility = View.GONE
                    // Only this branch makes the question icon visible; the other two set it to
                    // GONE.
                    binding!!.appBar.ivQuestion.visibility = View.VISIBLE
                }
            }
            else -> {
                with(activity) {
                    supportActionBar?.apply {
                        setDisplayHomeAsUpEnabled(true)
                        setHomeButtonEnabled(true)
                    }
                    binding!!.appBar.hideSkip()
                    binding!!.appBar.ivQuestion.visibility = View.GONE
                }
            }
        }
    }
}
