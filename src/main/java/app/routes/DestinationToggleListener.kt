package app.routes

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.evbeno.routes.R
import com.evbeno.routes.ui.activity.RoutesActivity

class DestinationToggleListener(
    val activity: RoutesActivity,
) : NavController.OnDestinationChangedListener {

    // Shows either the app bar or the floating action button, depending on the destination
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Only these two destination ids change anything.
        // Any other destination leaves both views as they were. Binding must be set, or the
        // non-null assertion throws.
        val destinationId = destination.id
        if (destinationId == R.id.routesFragment) {
            activity.binding!!.appBar.visibility = View.VISIBLE
            activity.binding!!.fab.visibility = View.GONE
        } else if (destinationId == R.id.baseFragment) {
            activity.binding!!.appBar.visibility = View.GONE
            activity.binding!!.fab.visibility = View.VISIBLE
        }
    }

}
