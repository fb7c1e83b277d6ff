/*
 * Switches the container's nav controller to the flex home destination, then shows the home
 * fragment's claim dialog and hides the host activity's floating button. The steps must run in
 * order: navigate, settle pending fragment transactions, read the primary fragment, and only then
 * touch the activity.
 */
package app.home

import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.popup.ClaimDialogFragment
import app.home.navigation.HomeClickListener
import com.evbeno.home.R
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.home.ui.fragment.HomeFragment
import com.evbeno.home.ui.fragment.HomeFragmentContainer

/**
 * Navigates the container's nav controller and hides the host activity's floating button.
 */
internal class ContainerSetupCoroutine(private val container: HomeFragmentContainer) {
    /**
     * Inside with(container), binding, baseActivity and the nav controller all resolve on the
     * container. The binding must still exist when this runs, or binding!! throws.
     */
    suspend operator fun invoke(): Unit = with(container) {
        containerNavController.navigate(R.id.action_HomeFragmentContainer_to_HomeFlexFragment, null, null)
        // the claim popup is the home fragment's, built by PolicyDetailsSheetFactory
        val navHost = (binding!!.target as FragmentContainerView).getFragment<NavHostFragment>()
        // This commits queued child transactions at once, so primaryNavigationFragment reflects
        // them. The cast on the next line depends on that fragment being a HomeFragment.
        navHost.childFragmentManager.executePendingTransactions()
        (navHost.childFragmentManager.primaryNavigationFragment as HomeFragment).run { showDialog(adapterLazy.value as ClaimDialogFragment) }
        // The cast throws unless the container's activity is a HomeActivity.
        with(baseActivity as HomeActivity) {
            fabOpen.setVisibility(View.GONE)
            fabOpen.setOnClickListener(HomeClickListener(this, 4))
        }
    }
}
