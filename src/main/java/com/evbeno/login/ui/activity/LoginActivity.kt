/*
 * Hosts the login navigation graph behind an app bar. onCreate inflates the layout, looks up the
 * app bar and the nav host container by ID, and wraps them with the root in binding; if any of
 * them is missing it throws a NullPointerException naming that ID. setupActivity relies on binding
 * already being set. It makes the app bar's toolbar the action bar with a back indicator, stores
 * the NavHostFragment in navHostFragment and registers a LoginNavListener for destination changes.
 * Back presses look up the same NavHostFragment to read the current destination.
 */
package com.evbeno.login.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.ui.BaseActivity
import app.login.nav.LoginNavListener
import com.evbeno.login.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout
import login.LoginActivityBinding
import androidx.viewbinding.ViewBindings

class LoginActivity : BaseActivity() {

    lateinit var binding: LoginActivityBinding

    /**
     * On loginFragment a back press does nothing, because neither navigateBack nor
     * super.onBackPressed runs. Any other destination runs navigateBack, and so does a graph with
     * no current destination, where the id is null.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(
            (binding!!.target as FragmentContainerView).id
        ) as NavHostFragment
        val destinationId = fragment.findNavController().currentDestination?.id
        if (destinationId != R.id.loginFragment) {
            // For other cases, handle back event our way
            navigateBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        // id is reassigned before each lookup so that the exception below names whichever view was
        // not found.
        var id = R.id.loginAppBar
        val appBarLayout = ViewBindings.findChildViewById<HelloAppBarLayout>(view, id)
        if (appBarLayout != null) {
            id = R.id.loginNavHost
            val container = ViewBindings.findChildViewById<FragmentContainerView>(view, id)
            if (container != null) {
                val root = view as LinearLayout
                binding = LoginActivityBinding(root, appBarLayout, container)
                setContentView(root)
                return
            }
        }
        // Reached only when a lookup returned null. For example, if the app bar is found but the
        // container is not, id still holds loginNavHost.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun setToolbarTitle(toolbarTitle: String) {
        (binding!!.holder as HelloAppBarLayout).setTitle(toolbarTitle)
    }

    override fun setupActivity() {
        setSupportActionBar((binding!!.holder as HelloAppBarLayout).toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }

        val fragment = supportFragmentManager.findFragmentById(
            (binding!!.target as FragmentContainerView).id
        ) as NavHostFragment
        val controller = fragment.findNavController()
        // navHostFragment is not declared here, so it is inherited from BaseActivity, and it holds
        // the fragment only from this call on.
        navHostFragment = fragment
        controller.addOnDestinationChangedListener(
            LoginNavListener(this)
        )
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
