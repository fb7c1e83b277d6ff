/*
 * Runs each time the activity publishes a policies and version pair. An empty or null list logs
 * the user out. Otherwise, one-time setup is guarded by activity.isActive, and the policy count
 * then decides between the home screen and the policy list.
 */
package app.home.navigation

import android.os.Build
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.material.navigation.NavigationView
import com.evbeno.home.R
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.home.ui.fragment.PolicyDirections
import com.evbeno.network.model.response.VersionSystemResponse
import com.evbeno.user.base.Auth
import com.evbeno.user.base.model.response.PolicyHomeResponse
import com.evbeno.user.core.App
import com.evbeno.user.ui.navigationDrawer.NavigationDrawerImpl
import drawer.DrawerStatus
import java.io.File
import app.helpers.PermissionUtils
import app.helpers.PermissionLists

/**
 * Handles the loaded policies and system version for [HomeActivity]. On the first load it sets up
 * the navigation graph, the drawer and the action bar, and, when storage is readable, deletes the
 * downloaded files unless a policy's vehicle fails the version checks. Then it opens the home
 * screen or the policy list.
 */
internal class HomePolicyLoader(
    private val activity: HomeActivity,
) : Function1<Pair<List<PolicyHomeResponse>?, VersionSystemResponse?>, Unit> {
    /**
     * With no policies the user is logged out and a toast is shown, and no navigation happens.
     */
    override fun invoke(policiesAndVersion: Pair<List<PolicyHomeResponse>?, VersionSystemResponse?>) {
        val policies = policiesAndVersion.first
        val versionSystemResponse = policiesAndVersion.second
        val activity = activity
        when {
            policies.isNullOrEmpty() -> {
                App.instance.logout()
                Toast.makeText(activity, activity.getString(R.string.no_policy_available), Toast.LENGTH_SHORT).show()
            }

            else -> {
                var navigatedHome = false
                // Clearing isActive makes this block run only once, so later invocations do not
                // re-inflate the graph or register the destination and drawer listeners a second
                // time.
                if (activity.isActive) {
                    activity.isActive = false
                    val navController = activity.navController
                    val navGraph = navController.navInflater.inflate(R.navigation.policy)
                    // mode holds the policy count, and only a count of 1 is handled specially
                    // below.
                    activity.mode = policies.size
                    // The graph must be set before any navigate call, since currentDestination is
                    // read from it just below.
                    activity.navController.setGraph(navGraph, null)
                    if (activity.mode == 1) {
                        // A single policy is stored app-wide, and its vehicle is selected by plate
                        // only when a user is authenticated.
                        App.instance.policyHomeSelected = policies.first()
                        if (App.instance.getAuth() != null) {
                            Auth.selectVehicleByPlate(App.instance.policyHomeSelected.plateNumber)
                        }
                        // Navigation happens here only from the policy list start destination;
                        // navigatedHome stops the later block from navigating to home a second
                        // time.
                        if (activity.navController.currentDestination?.id == R.id.policyFragment) {
                            activity.navController.navigate(
                                PolicyDirections.ToHomeFragmentContainerAction(policies.first())
                            )
                            navigatedHome = true
                        }
                    }
                    val navController2 = activity.navController
                    navController2.addOnDestinationChangedListener(DestinationChangedListener(activity, 0))
                    val homeBinding = activity.binding!!
                    val homeDrawerLayout = homeBinding.homeDrawerLayout as DrawerLayout
                    val firstTimePolicyHandler = FirstTimePolicyHandler(activity)
                    val navigationView = homeBinding.navigationView as NavigationDrawerImpl
                    navigationView.itemListener = firstTimePolicyHandler
                    // DrawerStatus acts as both the menu listener and a drawer listener, and
                    // syncState aligns its state with the drawer's current open or closed
                    // position.
                    val drawerStatus = DrawerStatus(navigationView, activity, homeDrawerLayout)
                    navigationView.menuListener = drawerStatus
                    homeDrawerLayout.addDrawerListener(drawerStatus)
                    drawerStatus.syncState()
                    val homeBinding2 = activity.binding!!
                    val homeDrawerLayout2 = homeBinding2.homeDrawerLayout as DrawerLayout
                    homeDrawerLayout2.addDrawerListener(HomeDrawerToggle(activity, homeBinding2, homeDrawerLayout2))
                    val navigationView2 = homeBinding2.navigationView as NavigationView
                    // NavigationUI installs its own item listener here; the call two lines below
                    // replaces it with MenuItemSelectListener, so the order of these calls
                    // matters.
                    NavigationUI.setupWithNavController(navigationView2, activity.navController)
                    // Clearing the tint list keeps the menu icons' own colors.
                    navigationView2.itemIconTintList = null
                    navigationView2.setNavigationItemSelectedListener(MenuItemSelectListener(homeBinding2, activity, 0))
                    val navController3 = activity.navController
                    val homeBinding3 = activity.binding!!
                    val navGraphStart = navController3.graph
                    val homeDrawerLayout3 = homeBinding3.homeDrawerLayout as DrawerLayout
                    // Passing the graph marks its start destination as top-level, so the action
                    // bar shows the drawer toggle there instead of an up arrow.
                    val appBarConfiguration = AppBarConfiguration(navGraphStart, homeDrawerLayout3)
                    activity.setupActionBarWithNavController(navController3, appBarConfiguration)
                    // Below Android 12 the downloaded files are only touched when the storage permissions are granted.
                    val storageReadable = Build.VERSION.SDK_INT >= 31 ||
                        PermissionUtils.hasPermissions(activity, *PermissionLists.storagePermissions)
                    if (storageReadable) {
                        val filesDir = activity.getExternalFilesDir(null)
                        val ss = activity.downloadsDirectory.absolutePath
                        val file = File(filesDir, ss)
                        // The policies.isNotEmpty() check always holds in this branch; the version
                        // response and auth config must also be present before anything is
                        // deleted.
                        if (file.exists() && policies.isNotEmpty() && versionSystemResponse != null && activity.authConfig.value != null) {
                            // A policy passes when the date status is set or the policy is flex,
                            // and its vehicle exists, is enabled and has a validated phone. One
                            // disabled vehicle makes the whole result false.
                            val allVehiclesPass = policies.all { policy ->
                                val vehicle = App.instance.customerInfo?.vehicles
                                    ?.firstOrNull { it.plateNumber == policy.plateNumber }
                                (versionSystemResponse.isDateStatus() || policy.isFlex()) &&
                                    vehicle != null &&
                                    vehicle.isEnabled() &&
                                    vehicle.isPhoneValidated() == true
                            }
                            // Files are deleted when the system is not ready, or when every policy
                            // passes. For example, a ready system with one unvalidated phone keeps
                            // the files.
                            if (!versionSystemResponse.isSystemReady() || allVehiclesPass) {
                                file.deleteRecursively()
                            }
                        }
                    }
                }
                // Unlike the setup above, this runs on every invocation: one policy opens home,
                // and more than one opens the policy list with the policies passed under the
                // "policies" key.
                if (policies.size == 1) {
                    activity.setupToolbar()
                    if (!navigatedHome) {
                        activity.navController.navigate(R.id.homeFragmentContainer, null, null)
                    }
                } else {
                    activity.navController.navigate(R.id.policyFragment, bundleOf("policies" to policies), null)
                }
            }
        }
    }
}
