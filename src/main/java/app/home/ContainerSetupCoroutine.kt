package app.home

import android.view.View
import app.home.navigation.HomeClickListener
import com.evbeno.home.R
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.home.ui.fragment.HomeFragmentContainer

/**
 * Navigates the container's nav controller and hides the host activity's floating button.
 */
internal class ContainerSetupCoroutine(private val container: HomeFragmentContainer) {
    suspend operator fun invoke(): Unit = with(container) {
        containerNavController.navigate(R.id.action_HomeFragmentContainer_to_HomeFlexFragment, null, null)
        // Any host that is not a HomeActivity throws ClassCastException here, after the navigation
        // call has already run.
        with(baseActivity as HomeActivity) {
            fabOpen.setVisibility(View.GONE)
            fabOpen.setOnClickListener(HomeClickListener(this, 4))
        }
    }
}
