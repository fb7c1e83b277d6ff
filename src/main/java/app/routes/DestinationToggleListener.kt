package app.routes

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.evbeno.routes.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evbeno.routes.ui.activity.RoutesActivity
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout

class DestinationToggleListener(
    val activity: RoutesActivity,
) : NavController.OnDestinationChangedListener {

    // Shows either the app bar or the floating action button, depending on the destination
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Only these two destination ids change anything: 0 is View.VISIBLE and 8 is View.GONE.
        // Any other destination leaves both views as they were. Binding must be set, or the
        // non-null assertion throws.
        val position = destination.id
        if (position == R.id.routesFragment) {
            (activity.binding!!.appBar as HelloAppBarLayout).visibility = 0
            (activity.binding!!.fab as FloatingActionButton).visibility = 8
        } else if (position == R.id.baseFragment) {
            (activity.binding!!.appBar as HelloAppBarLayout).visibility = 8
            (activity.binding!!.fab as FloatingActionButton).visibility = 0
        }
    }

}
