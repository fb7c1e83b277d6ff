/*
 * Builds the settings screen by inflating its layout, checking that both the fragment container
 * and the app bar exist, and keeping them in a HiddenModeListener binding before setting the root
 * as content and storing the NavHostFragment found in that container. setupToolbar and setTitle
 * both read the binding's target as the app bar, so they rely on onCreate having finished; if
 * either view is absent, onCreate throws a NullPointerException naming the missing ID.
 */
package com.evbeno.settings.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import base.BaseActivity
import com.evbeno.settings.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout
import account.HiddenModeListener
import androidx.viewbinding.ViewBindings

class SettingsActivity : BaseActivity() {

    var binding: HiddenModeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = layoutInflater.inflate(R.layout.activity_settings, null, false)
        // Starts at the container ID and switches to app_bar only once the container is found, so
        // the message names the first view that is absent.
        var missingId = R.id.base_container
        if (ViewBindings.findChildViewById<FragmentContainerView>(container, R.id.base_container) != null) {
            val appBar = ViewBindings.findChildViewById<HelloAppBarLayout>(container, R.id.app_bar)
            if (appBar != null) {
                val root = container as LinearLayout
                binding = HiddenModeListener(root, appBar, 2)
                setContentView(root)
                // The cast assumes the container holds a NavHostFragment; any other fragment there
                // throws ClassCastException.
                val hostFragment = supportFragmentManager.findFragmentById(R.id.base_container) as NavHostFragment
                navHostFragment = hostFragment
                return
            }
            missingId = R.id.app_bar
        }
        throw NullPointerException(
            "Missing required view with ID: " + container.resources.getResourceName(missingId)
        )
    }

    override fun setupToolbar() {
        // binding!! throws if this runs before onCreate has set the binding.
        setSupportActionBar((binding!!.target as HelloAppBarLayout).toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(com.evbeno.user.R.drawable.ic_baseline_arrow_back_24)
        }
    }

    override fun setTitle(title: String?) {
        // A null title is passed on as an empty string.
        binding!!.run {
            (target as HelloAppBarLayout).setTitle(title ?: "")
        }
    }
}
