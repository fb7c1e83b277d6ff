/*
 * Hosts a nested navigation graph under a bottom navigation bar and reacts to the dashboard view
 * model's states. onCreateView inflates the layout and builds the binding. setupViews needs that
 * binding: it takes the nested NavController from the host fragment, subscribes the state
 * observers, and wires the menu and destination listeners. The companion helpers read the app's
 * auth flags and open a general error dialog on the nested controller.
 */
package com.evbeno.home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evbeno.home.R
import app.home.FunctionObserverAdapter
import app.home.LoadingStateObserver
import app.home.ResultHandlerLambda
import app.home.SuccessStateObserver
import app.home.navigation.DestinationChangedListener
import app.home.navigation.MenuItemSelectListener
import app.home2.DashboardViewModel
import app.network3.HomeContainerBinding
import app.ui.BaseFragment

class HomeFragmentContainer: BaseFragment() {

    /**
     * Null until onCreateView runs; setupViews and the helpers dereference it with !!, so they
     * rely on the view having been created.
     */
    internal var binding: HomeContainerBinding? = null
    internal lateinit var viewRoot: ConstraintLayout
    /**
     * This is the nested host's controller, not the one this fragment lives in; it is lateinit, so
     * it can be read only after setupViews has assigned it.
     */
    internal lateinit var containerNavController: NavController

    internal val viewModel: DashboardViewModel by viewModels()

    val isUnverifiedAuth get() = isUnverifiedAuth(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.home_menu_fragment, container, false)

        // Looks up a required child of the inflated layout, failing the way generated view bindings do.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val navView = requireChild<BottomNavigationView>(R.id.bottom_navigation)
        val hostView = requireChild<FragmentContainerView>(R.id.nav_host_container)
        val root = view as ConstraintLayout
        binding = HomeContainerBinding(root, navView, hostView)
        viewRoot = root
        return viewRoot
    }

    override fun setupViews() {
        // target holds the FragmentContainerView handed to the binding, and getFragment returns
        // the fragment it hosts, taken here as a NavHostFragment.
        val navHostFragment =
            (binding!!.target as FragmentContainerView).getFragment<NavHostFragment>()
        containerNavController = navHostFragment.navController

        // All five observers use the fragment itself as lifecycle owner and are registered after
        // containerNavController is assigned, so any of them that reaches it finds it initialised.
        viewModel.emptyState.observe(this, FunctionObserverAdapter(1, ResultHandlerLambda(this, 0)))
        viewModel.loadingState.observe(this, FunctionObserverAdapter(1, LoadingStateObserver(this)))
        viewModel.successState.observe(this, FunctionObserverAdapter(1, SuccessStateObserver(this)))
        viewModel.retryState.observe(this, FunctionObserverAdapter(1, RetryStateObserver(this)))
        viewModel.closeEvent.observe(this, FunctionObserverAdapter(1, CloseEventObserver(this)))

        val navView = binding!!.counter as BottomNavigationView
        // Binds the bar to the controller that hosts this fragment, not to containerNavController.
        // The listener set on the next line replaces the item-selected listener NavigationUI
        // installs, so taps go to MenuItemSelectListener.
        NavigationUI.setupWithNavController(navView, findNavController())
        navView.setOnItemSelectedListener(MenuItemSelectListener(this, navView, 1))
        containerNavController.addOnDestinationChangedListener(DestinationChangedListener(this, 1))

    }

    companion object {

        @JvmStatic
        fun isUnverifiedAuth(container: HomeFragmentContainer): Boolean {
            // True only when auth exists, is a blackbox holder and has blackboxReady exactly
            // false; a null auth, or holder true with blackboxReady null, yields false.
            val app = container.app
            return app.auth?.isBlackboxHolder == true && app.auth?.blackboxReady == false
        }

        @JvmStatic
        fun navigateToDefault(container: HomeFragmentContainer) {
            // Opens the dialog action on the nested controller with the error icon and the general
            // error title and first body string, so setupViews must have run first.
            container.containerNavController.navigate(
                HomeDialogDirections.Actions.newDialogAction(
                    R.drawable.baseline_error_outline_24,
                    container.getString(R.string.General_Error_Title),
                    container.getString(R.string.General_Error_Body1)
                )
            )
        }

    }

}
