/*
 * Hosts the geofencing navigation graph: onCreate inflates the layout, checks that the app bar and
 * nav host container exist, keeps the NavHostFragment, may open the tutorial and registers a
 * destination listener. setupToolbar and setScreenTitle read the binding with !!, so they throw
 * unless onCreate has already bound the views. Pressing Up either pops back from geofenceFragment
 * or finishes the activity.
 */
package com.evbeno.geofencing.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.evbeno.geofencing.R
import com.evbeno.user.ui.appbarlayout.TutorialAppBarLayout
import databinding.GeofenceViewBinding
import app.geofencing.nav.GeofencingNavListener
import app.geofencing.nav.GeofencingSetupAction
import app.geofence.ui.GeofenceActionLambda
import app.ui.BaseActivity2

class GeofencingActivity: BaseActivity2() {

    /**
     * Assigned in onCreate only after both required views are found; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navHost: NavHostFragment
    var binding: GeofenceViewBinding? = null


    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and bind the app bar and the nav host container by id
        val view = layoutInflater.inflate(R.layout.activity_geofencing, null, false)
        // missingId is advanced before each lookup, so the exception at the end names the first
        // view that was not found; for example, if the app bar exists but the nav host does not,
        // it reports geofencingNavHost.
        var missingId = R.id.geofencingAppBar
        val appBar = ViewBindings.findChildViewById<TutorialAppBarLayout>(view, R.id.geofencingAppBar)
        if (appBar != null) {
            missingId = R.id.geofencingNavHost
            val container = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.geofencingNavHost)
            if (container != null) {
                val root = view as LinearLayout
                binding = GeofenceViewBinding(root, appBar, container)
                setContentView(root)

                // secondView is the nav host container, so its id finds the NavHostFragment in the
                // support fragment manager; the cast throws if that fragment has another type.
                navHost = supportFragmentManager.findFragmentById((binding!!.secondView as FragmentContainerView).id) as NavHostFragment
                navHostFragment = navHost

                // Show the tutorial unless the user skipped it
                if (!app.storage.sharedPreferences.getBoolean("tutorial_skip", false)) {
                    navHost.navController.navigate(R.id.TutorialGeofencingFragment)
                }

                navHost.navController.addOnDestinationChangedListener(GeofencingNavListener(this))
                // Returning here on success means the throw below is reached only when one of the
                // two lookups returned null.
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    } // end onCreate()


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        if (item.itemId == android.R.id.home) {
            // On this destination Up pops the back stack, elsewhere it closes the activity
            val current = navHost.navController.currentDestination
            // A null current destination falls through to finish(), the same as any destination
            // other than geofenceFragment.
            if (current != null && current.id == R.id.geofenceFragment) {
                navHost.navController.popBackStack()
            } else {
                finish()
            }
            handled = true
        } else {
            // pass the menu item selection up to the super-class's implementation as
            // the super-class may want to handle other menu items.
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }


    override fun setupToolbar() {
         // firstView is the TutorialAppBarLayout bound in onCreate, and its toolbar becomes the
         // action bar.
         setSupportActionBar((binding!!.firstView as TutorialAppBarLayout).toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeAsUpIndicator(hastemplate.R.drawable.ic_arrow_back_ios_24)
        }
    }

    override fun setScreenTitle(title: String) {
        (binding!!.firstView as TutorialAppBarLayout).run {
            setTitle(title)
            // Each title change also installs new skip and end-icon listeners bound to this
            // activity.
            setTvSkipClickListener(GeofenceActionLambda(this@GeofencingActivity, 2))
            setEndIconClickListener(GeofencingSetupAction(this@GeofencingActivity))
        }
    }

    companion object {
        const val NO_FLAG = 0
    }
} // end class
