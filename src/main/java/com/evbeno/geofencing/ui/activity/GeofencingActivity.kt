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
import ui.BaseActivity

class GeofencingActivity: BaseActivity() {

    lateinit var navHost: NavHostFragment
    var binding: GeofenceViewBinding? = null


    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and bind the app bar and the nav host container by id
        val view = layoutInflater.inflate(-2013003770, null, false)
        // Holds the id being looked up, so the exception below names the first view that was not
        // found.
        var missingId = -2013069286
        val appBar = ViewBindings.findChildViewById<TutorialAppBarLayout>(view, -2013069286)
        if (appBar != null) {
            missingId = -2013069285
            val container = ViewBindings.findChildViewById<FragmentContainerView>(view, -2013069285)
            if (container != null) {
                val root = view as LinearLayout
                binding = GeofenceViewBinding(root, appBar, container)
                setContentView(root)

                // Throws ClassCastException if the container holds no NavHostFragment.
                navHost = supportFragmentManager.findFragmentById((binding!!.secondView as FragmentContainerView).id) as NavHostFragment
                navHostFragment = navHost

                // Show the tutorial unless the user skipped it
                if (!services.prefs().sharedPreferences!!.getBoolean("tutorial_skip", false)) {
                    navHost.navController.navigate(R.id.TutorialGeofencingFragment)
                }

                // Registered after the optional tutorial navigation, so its first callback reports
                // whichever destination is current at this point.
                navHost.navController.addOnDestinationChangedListener(GeofencingNavListener(this))
                return
            }
        }
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    } // end onCreate()


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        if (item.itemId == android.R.id.home) {
            // On this destination Up pops the back stack, elsewhere it closes the activity
            val current = navHost.navController.currentDestination
            // Also finishes when there is no current destination.
            if (current != null && current.id == -2013069290) {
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
         // Relies on binding set in onCreate, where firstView is the app bar; the !! throws if
         // binding is still null.
         setSupportActionBar((binding!!.firstView as TutorialAppBarLayout).toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeAsUpIndicator(hastemplate.R.drawable.ic_arrow_back_ios_24)
        }
    }

    /**
     * Besides the title, this replaces both app bar click listeners each time it is called.
     */
    override fun setTitle(title: String) {
        (binding!!.firstView as TutorialAppBarLayout).run {
            this.title = title
            tvSkipClickListener = GeofenceActionLambda(this@GeofencingActivity, 2)
            endIconClickListener = GeofencingSetupAction(this@GeofencingActivity)
        }
    }

    companion object {
        const val NO_FLAG = 0
    }
} // end class
