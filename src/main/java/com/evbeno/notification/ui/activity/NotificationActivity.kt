/*
 * Inflates the notification screen layout and checks that its nav host container and app bar
 * exist. It wraps the root and app bar in a NotificationPermissionHandler kept in binding, shows
 * the root and passes the nav host fragment to the base class. setupToolbar and setScreenTitle
 * read binding with !!, so they need onCreate to have finished first.
 */
package com.evbeno.notification.ui.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.notification2.NotificationPermissionHandler
import app.ui.BaseActivity2
import com.evbeno.notification.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout

class NotificationActivity : BaseActivity2() {
    var binding: NotificationPermissionHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated without a parent and is attached only by setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_notification, null, false)
        // missingId moves to the app bar id only after the nav host check passes, so the exception
        // names the first view that was not found.
        var missingId = R.id.notificationNavHost
        if ((ViewBindings.findChildViewById<View>(view, R.id.notificationNavHost) as FragmentContainerView?) != null) {
            val appBar = ViewBindings.findChildViewById<View>(view, R.id.notificationAppBar) as HelloAppBarLayout?
            if (appBar != null) {
                val root = view as ConstraintLayout
                binding = NotificationPermissionHandler(root, appBar)
                setContentView(root)

                // The cast is not nullable, so this throws if no NavHostFragment is registered
                // under the container id.
                val fragment = supportFragmentManager.findFragmentById(R.id.notificationNavHost) as NavHostFragment
                fragment.navController.graph
                fragment.navController
                navHostFragment = fragment
                return
            }
            missingId = R.id.notificationAppBar
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun setupToolbar() {
        // The cast is needed to reach the toolbar of HelloAppBarLayout.
        setSupportActionBar((binding!!.appBar as HelloAppBarLayout).toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // Replaces the default up arrow with a close icon.
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
    }
    override fun setScreenTitle(titleId: String) = (binding!!.appBar as HelloAppBarLayout).setTitle(titleId)
}
