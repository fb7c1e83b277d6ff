/*
 * Hosts the statistics screen. onCreate inflates the layout, checks that both the fragment
 * container and the app bar child exist, and keeps them in binding before setting the content
 * view. setupToolbar and setToolbarTitle read the app bar back out of binding, so they depend on
 * onCreate having finished first.
 */
package com.evbeno.statistics.ui.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.ui.BaseActivity2
import com.evbeno.statistics.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout
import app.ui.binding.AppBarBinding
import androidx.viewbinding.ViewBindings

class StatisticsActivity : BaseActivity2() {

    lateinit var binding: AppBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and fails when a required child view is missing
        val view: View = layoutInflater.inflate(R.layout.activity_statistics, null, false)
        // missingId tracks which lookup is in progress, so the exception names the first absent
        // view: the container is checked first, then the app bar.
        var missingId = R.id.statisticsContainer
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.statisticsContainer) != null) {
            missingId = R.id.statisticsAppBar
            val appBar = ViewBindings.findChildViewById<HelloAppBarLayout>(view, R.id.statisticsAppBar)
            if (appBar != null) {
                // Assumes the layout root is a ConstraintLayout; any other root throws
                // ClassCastException here.
                val root = view as ConstraintLayout
                binding = AppBarBinding(root, appBar)
                setContentView(root)
                return
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupToolbar() {
        // binding is lateinit, so calling this before onCreate assigned it throws
        // UninitializedPropertyAccessException.
        val appBar = binding.view as HelloAppBarLayout
        setSupportActionBar(appBar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_back)
        }
    }

    override fun setToolbarTitle(title: String) {
        (binding.view as HelloAppBarLayout).setTitle(title)
    }

}
