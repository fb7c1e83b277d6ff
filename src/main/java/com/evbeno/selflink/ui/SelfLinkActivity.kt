package com.evbeno.selflink.ui

import actions.DialogAction
import actions.NavigationListener
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.fragment.NavHostFragment
import app.ui.BaseActivity2
import com.evbeno.selflink.R
import app.dialogs.ActionDialogFragment
import selflink.ActivitySelfLinkBinding

class SelfLinkActivity : BaseActivity2() {

    private var binding: ActivitySelfLinkBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bindings must come first, because setupNavigation reads binding!!.fragment.id and would
        // throw while binding is still null.
        setupBindings()
        setupNavigation()
    }

    override fun setupToolbar() {
        setSupportActionBar(binding!!.payload.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.baseline_arrow_back_ios_new_24)
        }
    }

    private fun setupNavigation() {
        val host = supportFragmentManager.findFragmentById(binding!!.fragment.id) as NavHostFragment
        navHostFragment = host
        host.navController.addOnDestinationChangedListener(NavigationListener(this))
    }

    private fun setupBindings() {
        val inflated = ActivitySelfLinkBinding.inflate(layoutInflater)
        binding = inflated
        setContentView(inflated.root)
    }

    override fun setToolbarTitle(title: String) {
        binding!!.payload.setTitle(title)
    }

    /**
     * Back is not passed to super, so the default pop or finish never happens here: the user only
     * gets the dialog.
     */
    override fun onBackPressed() {
        showLogoutDialog()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow opens the same dialog as system back.
            android.R.id.home -> {
                // Handle the back button press
                showLogoutDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /** Leaves the device's Wi-Fi, if it was joined: sockets go back to the default network. */
    private fun reset() {
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).bindProcessToNetwork(null)
    }

    /** Its exit leaves the device's Wi-Fi (reset) and logs out; its cancel keeps both. */
    private fun showLogoutDialog() = showDialog(ActionDialogFragment().apply {
        buttonLogic = DialogAction { reset(); DialogAction(this@SelfLinkActivity, 0).perform() }
    })

    companion object {
        const val NO_FLAGS = 0
    }
}
