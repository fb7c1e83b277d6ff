/*
 * Sets the activity's app bar and title visibility on every navigation move, deciding from the new
 * destination's id alone, so earlier screens never matter; both writes use binding!!, which throws
 * if the activity's binding is null at that moment.
 */
package navigation

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.evbeno.insurancepolicy.R
import com.evbeno.insurancepolicy.ui.InsurancePolicyActivity
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout

class InsurancePolicyNavListener(private val activity: InsurancePolicyActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The app bar is hidden on one destination, only its title on another
        (activity.binding!!.appbar as HelloAppBarLayout).visibility =
            if (destination.id != R.id.pdfViewFragment) {
                View.VISIBLE
            } else {
                View.GONE
            }

        (activity.binding!!.appbar as HelloAppBarLayout).title.visibility =
            if (destination.id == R.id.policyFragment) {
                View.GONE
            } else {
                // Also reached on pdfViewFragment, where the title is set visible but stays unseen
                // inside the gone bar.
                View.VISIBLE
            }
    }
}
