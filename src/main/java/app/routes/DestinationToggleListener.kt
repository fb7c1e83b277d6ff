package app.routes

import android.os.Bundle
import androidx.navigation.NavController
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evbeno.routes.ui.activity.RoutesActivity
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout
import e3.N_2
import e3.r_2

class DestinationToggleListener(
    val activity: RoutesActivity,
) : r_2 {

    // Shows either the app bar or the floating action button, depending on the destination
    override fun a(controller: NavController, destination: N_2, arguments: Bundle?) {
        // Only these two destination ids change anything: 0 is View.VISIBLE and 8 is View.GONE.
        // Any other destination leaves both views as they were. Binding must be set, or the
        // non-null assertion throws.
        val position = destination.I
        if (position == -1962803151) {
            (activity.binding!!.appBarLayout as HelloAppBarLayout).visibility = 0
            (activity.binding!!.actionButton as FloatingActionButton).visibility = 8
        } else if (position == -1962803155) {
            (activity.binding!!.appBarLayout as HelloAppBarLayout).visibility = 8
            (activity.binding!!.actionButton as FloatingActionButton).visibility = 0
        }
    }

}
