/*
 * Hosts the scoring screen and its navigation host. onCreate inflates the layout by hand and
 * checks that the app bar and navigation host children exist. It then builds the binding from
 * them, hands the NavHostFragment to the base activity and only then sets the content.
 * setupToolbar and setToolbarTitle both reach the app bar through binding!!, so they throw if
 * called before onCreate assigns it.
 */
package com.evbeno.scoring.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.ui.BaseActivity2
import com.evbeno.scoring.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout
import databinding.ScoringActivityBinding

class ScoringActivity : BaseActivity2() {
    var binding: ScoringActivityBinding? = null

    override fun setupToolbar() {
        setSupportActionBar((binding!!.parser as HelloAppBarLayout).toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_back)
        }
    }

    override fun setToolbarTitle(s: String) {
        (binding!!.parser as HelloAppBarLayout).setTitle(s)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.scoring_activity, null, false)
        // id is reassigned before each lookup so the exception at the end names whichever view was
        // not found.
        var id = R.id.appBar
        val appBarLayout = ViewBindings.findChildViewById<HelloAppBarLayout>(view, id)
        if (appBarLayout != null) {
            id = R.id.nav_host_fragment_activity_main
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, id) != null) {
                binding = ScoringActivityBinding(view as LinearLayout, appBarLayout)
                // The cast throws if no NavHostFragment is registered under this id.
                val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
                hostFragment.navController
                navHostFragment = hostFragment
                setContentView(binding!!.root as LinearLayout)
                return
            }
        }
        // Reached only when a lookup returned null. id then holds the resource id of that missing
        // view.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
