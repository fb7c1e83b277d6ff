/*
 * Maps a numeric action code to a drawer or back-stack action on the home activity when the view
 * is clicked.
 */
package app.home.navigation

import android.view.View
import com.evbeno.home.ui.activity.HomeActivity

/**
 * Perform drawer and fab click events
 */
class HomeClickListener(val activity: HomeActivity,
                        val clickAction: Int): View.OnClickListener {
    override fun onClick(view: View?) {

        // Codes 0 and 3 and any unknown code toggle the drawer, 1 pops the navigation back stack
        // and 2 closes the drawer with animation.
        when (clickAction) {
            0 -> {
                // Toggle drawer
                activity.toggleDrawer()
            }
            1 -> {
                // Back click listener
                activity.navController.popBackStack()
            }
            2 -> {
                // Close drawer click listener
                activity.binding!!.drawerLayout.closeDrawer(activity.binding!!.navigationDrawer, true)
            }
            3 -> {
                // Toggle drawer
                activity.toggleDrawer()
            }
            else -> {
                activity.toggleDrawer()
            }
        }
    }

}
