/*
 * Hosts the routes navigation graph. onCreate inflates the layout, requires the floating action
 * button, the app bar and the navigation container, sets the layout as content and takes the
 * NavHostFragment from the container. Clicks on the button and destination changes go to listener
 * objects built with that host fragment or with this activity. setupToolbar and setToolbarTitle
 * reach the app bar through binding with !!, so onCreate must have built the binding first.
 */
package com.evbeno.routes.ui.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.ui.BaseActivity2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evbeno.routes.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout
import databinding.ActivityRoutesBinding
import app.routes.DestinationToggleListener
import app.routes.RoutesClickListener

class RoutesActivity : BaseActivity2() {

    var binding: ActivityRoutesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = getLayoutInflater().inflate(
                R.layout.activity_routes,
                null,
                false
            )

        // A missing view fails here and names its resource, instead of showing up later as a null
        // dereference.
        val fab = root.findViewById<FloatingActionButton>(
            R.id.fab
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.fab)
            )
        )
        val app_bar = root.findViewById<HelloAppBarLayout>(
            R.id.app_bar
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.app_bar)
            )
        )
        val nav_container = root.findViewById<FragmentContainerView>(
            R.id.nav_container
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.nav_container)
            )
        )
        root as ConstraintLayout
        binding = ActivityRoutesBinding(
            root,
            nav_container,
            fab,
            app_bar,
        )

        setContentView(root)

        // The lookup runs after setContentView, and the cast throws if the container holds no
        // NavHostFragment.
        navHostFragment =

        supportFragmentManager.findFragmentById(binding!!.navContainer.id) as NavHostFragment

        binding!!.fab.setOnClickListener(RoutesClickListener(0, navHostFragment))

        navHostFragment.navController.addOnDestinationChangedListener(DestinationToggleListener(this@RoutesActivity))
    }

    override fun setToolbarTitle(title: String) {
        binding!!.appBar.setTitle(title)
    }

    override fun setupToolbar() {
        setSupportActionBar(binding!!.appBar.toolbar)
        // supportActionBar is non-null only after setSupportActionBar, so the toolbar must be
        // installed before the up arrow is configured.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
    }
    companion object {

const val DEFAULT_FLAG = 0

}

}
