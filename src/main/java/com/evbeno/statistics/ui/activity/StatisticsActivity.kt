package com.evbeno.statistics.ui.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.ui.BaseActivity2
import com.evbeno.statistics.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout
import app.ui.binding.AppBarBinding
import views.ViewFinder

class StatisticsActivity : BaseActivity2() {

    lateinit var binding: AppBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and fails when a required child view is missing
        val view: View = layoutInflater.inflate(-1996357628, null, false)
        // Starts at the container's ID, so the error below names whichever of the two lookups
        // failed.
        var missingId = -1996423165
        if (ViewFinder.findChildViewById<FragmentContainerView>(view, -1996423165) != null) {
            missingId = -1996423148
            val appBar = ViewFinder.findChildViewById<HelloAppBarLayout>(view, -1996423148)
            if (appBar != null) {
                // The inflated root must be a ConstraintLayout; any other root type throws
                // ClassCastException here.
                val root = view as ConstraintLayout
                binding = AppBarBinding(root, appBar)
                setContentView(root)
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupToolbar() {
        // Relies on onCreate having set binding with the app bar as its view; before that the
        // lateinit access throws.
        val appBar = binding.view as HelloAppBarLayout
        setSupportActionBar(appBar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_back)
        }
    }

    override fun updateTitle(title: String?) {
        (binding.view as HelloAppBarLayout).setTitle(title)
    }

}
