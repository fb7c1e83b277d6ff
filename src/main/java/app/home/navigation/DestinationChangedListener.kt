/*
 * Reacts to each navigation destination change by showing or hiding the activity's app bar,
 * floating button and container counter, in one of two modes chosen by kind. With kind 0, target
 * must be a HomeActivity: fab and app bar visibility follow the destination, the drawer is closed
 * and its header is rebound. With any other kind, target must be a HomeFragmentContainer, and its
 * owning HomeActivity gets per-destination app bar parts plus a fab icon and click listener. A
 * target of the wrong type for its kind throws ClassCastException at the first cast.
 */
package app.home.navigation

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.evbeno.home.R
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.home.ui.fragment.HomeFragmentContainer
import app.home.listeners.ActionClickListener

/**
 * Update the app bar, floating button and bottom navigation for the current destination
 */
class DestinationChangedListener(
    val target: Any,
    val kind: Int,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        cleaf: Bundle?
    ) {
        // The fab shows only on the safe and store destinations and the app bar only on home;
        // every other destination id hides both.
        if (kind == 0) {

            val activity = target as HomeActivity

            activity.fabOpen.visibility =  when(destination.id) {
                R.id.action_item_safe,
                R.id.action_item_store-> View.VISIBLE
                else -> View.GONE
            }

            activity.appBar.visibility = when (destination.id) {
                R.id.action_item_home -> View.VISIBLE
                else -> View.GONE
            }

            // The drawer closes with animation on every destination change; binding must be
            // non-null here or the !! throws.
            activity.binding!!.drawerLayout.closeDrawer(activity.binding!!.navigationDrawer, true)

            // Bind drawer header
            activity.bindDrawerHeader()
        } else {
            val container = target as HomeFragmentContainer
            container.binding!!.counter.visibility = when (destination.id) {
                R.id.action_item_store -> View.GONE
                else -> View.VISIBLE
            }

            // Configure action buttons
            val activity = container.baseActivity as HomeActivity
            // Profile hides the fab, while store and safe show it with their own icon and
            // listener; home and unlisted ids leave the fab and its listener as the previous
            // destination set them.
            when (destination.id) {
                R.id.action_item_home -> {
                    activity.appBar.visibility = View.VISIBLE
                    activity.appBar.title.visibility = View.VISIBLE
                    activity.appBar.endIcon.visibility = View.VISIBLE
                    activity.appBar.helloIcon.visibility = View.VISIBLE
                }
                R.id.action_item_profile -> {
                    activity.appBar.visibility = View.VISIBLE
                    activity.appBar.title.visibility = View.GONE
                    activity.appBar.endIcon.visibility = View.GONE
                    activity.appBar.helloIcon.visibility = View.GONE
                    activity.appBar.notificationPoint.visibility = View.GONE
                    activity.fabOpen.visibility = View.GONE
                }
                R.id.action_item_store -> {
                    activity.appBar.visibility = View.GONE
                    activity.fabOpen.visibility = View.VISIBLE
                    activity.fabOpen.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.ic_left)
                    )
                    activity.fabOpen.setOnClickListener(
                        ActionClickListener(container, 2)
                    )
                }
                R.id.action_item_safe -> {
                    activity.appBar.visibility = View.GONE
                    activity.fabOpen.visibility = View.VISIBLE
                    activity.fabOpen.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.ic_menu)
                    )
                    // Code 3 makes the fab toggle the drawer.
                    activity.fabOpen.setOnClickListener(
                        HomeClickListener(activity, 3)
                    )
                }
                else -> {
                    activity.appBar.visibility = View.GONE
                }
            }
        }
    }
}
