/*
 * Home screen. onCreate inflates the binding, fills appBar and fabOpen, installs the toolbar,
 * observes the view model's version data and takes the NavController from the fragmentHost nav
 * host. The navigation drawer opens from the toolbar's home button or navigate-up, and
 * toggleDrawer flips it. bindDrawerHeader fills the drawer header from the selected home policy,
 * and mode decides whether its top-up button shows.
 */
package com.evbeno.home.ui.activity

import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.BaseActivity2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evbeno.home.R
import com.evbeno.home.ui.appbarlayout.HomeAppBarLayout
import com.evbeno.user.core.App
import com.evbeno.user.ui.HelloRoundedButton
import com.evbeno.user.ui.navigationDrawer.NavigationDrawerImpl
import app.network3.HomeBinding
import homecommon.LiveDataObserverAdapter
import app.home.StoreOrNotificationProvider
import app.home2.StartupViewModel
import app.home.navigation.HomeClickListener
import app.home.navigation.HomePolicyLoader
import java.io.File

class HomeActivity : BaseActivity2() {
    internal lateinit var binding: HomeBinding
    internal lateinit var navController: NavController

    /**
     * Starts at 0, the same value as DEFAULT_MODE. In bindDrawerHeader, 1 hides the top-up button
     * and any other value shows it.
     */
    internal var mode: Int = 0

    lateinit var appBar: HomeAppBarLayout
    lateinit var fabOpen: FloatingActionButton

    internal val viewModel by viewModels<StartupViewModel>()

    /**
     * This holds the Lazy object itself rather than delegating to it, so callers read .value, and
     * App.instance.auth is first read only then.
     */
    internal val authConfig = lazy { App.instance.auth }

    internal var isActive: Boolean = true
    /**
     * The path is built on first access. Nothing here creates the directory.
     */
    internal val downloadsDirectory by lazy {
        File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/examplecar/hacFiles")
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Does nothing unless a home policy is selected. Otherwise it fills the first header view,
     * calling getPolicyHomeSelected once for each text field.
     */
    fun bindDrawerHeader() {
        val holder = App.holder

        if (holder.instance.hasPolicyHomeSelected()) {
            // The cast throws if the drawer view is not a NavigationDrawerImpl.
            val navigationDrawer = binding.navigationDrawer as NavigationDrawerImpl
            val headerView = navigationDrawer.getHeaderView(0)

            headerView.findViewById<TextView>(R.id.address).text = holder.instance.getPolicyHomeSelected().address
            headerView.findViewById<TextView>(R.id.membership).text = holder.instance.getPolicyHomeSelected().membership
            headerView.findViewById<TextView>(R.id.policy).text = holder.instance.getPolicyHomeSelected().policyNumber

            val topUpButton = headerView.findViewById<HelloRoundedButton>(R.id.topUpButton)
            topUpButton.visibility = if (mode == 1) View.GONE else View.VISIBLE
            // The top-up and adjust buttons use HomeClickListener with 1 and 2, and the floating
            // button in onCreate uses 0.
            topUpButton.setButtonClickListener(HomeClickListener(this, 1))

            headerView.findViewById<ImageButton>(R.id.adjustButton).setOnClickListener(HomeClickListener(this, 2))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned first, because the next lines read appBar and fabOpen from it.
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appBar = binding.appBar
        fabOpen = binding.fabOpen
        // A rebuilt screen gets the kept version at its start, before onPostCreate: the loader needs the bar set.
        setupToolbar()

        // The observer is tied to the activity's lifecycle, so updates stop when the activity is
        // destroyed.
        viewModel.versionLiveData.observe(this, LiveDataObserverAdapter(3, HomePolicyLoader(this)))

        // The cast throws unless fragmentHost holds a NavHostFragment. The same instance is also
        // stored in the navHostFragment property.
        val navHost = supportFragmentManager.findFragmentById(R.id.fragmentHost) as NavHostFragment
        navController = navHost.navController
        navHostFragment = navHost

        fabOpen.setOnClickListener(HomeClickListener(this, 0))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button swaps the toolbar icon and opens the drawer, and returning true consumes
        // the event. All other items go to the superclass.
        return if (item.itemId == android.R.id.home) {
            appBar.toolbar.setNavigationIcon(R.drawable.canvas_placeholder)
            binding.drawerLayout.openDrawer(binding.navigationDrawer)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Navigate-up opens the drawer instead of going back.
     */
    override fun onSupportNavigateUp(): Boolean {
        binding.drawerLayout.openDrawer(binding.navigationDrawer)
        return true
    }

    override fun setupToolbar() {
        setSupportActionBar(appBar.toolbar)
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.canvas_placeholder)
        }
    }

    /**
     * The title appears in appBar's own view. Clearing the action bar title keeps the text from
     * showing in both places.
     */
    override fun setScreenTitle(title: String) {
        appBar.setTitle(title)
        appBar.setEndIconClickListener(StoreOrNotificationProvider(this, 2))
        supportActionBar?.title = ""
    }

    fun toggleDrawer() {
        // A null menuListener counts as closed, so the drawer opens. Closing is animated.
        val menuListener = (binding.navigationDrawer as NavigationDrawerImpl).menuListener
        if (menuListener != null && menuListener.isOpen) {
            binding.drawerLayout.closeDrawer(binding.navigationDrawer, true)
        } else {
            binding.drawerLayout.openDrawer(binding.navigationDrawer)
        }
    }
}
