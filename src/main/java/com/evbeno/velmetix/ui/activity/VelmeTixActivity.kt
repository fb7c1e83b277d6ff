/*
 * Hosts the share screens under a navigation graph and drives the custom app bar from the inflated
 * binding. onCreate sets the content and resolves navHostFragment. setupToolbar installs the
 * binding's toolbar as the action bar with a back arrow. setScreenTitle writes titles into the app
 * bar.
 */
package com.evbeno.velmetix.ui.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.ui.BaseActivity2
import com.evbeno.velmetix.R
import com.evbeno.velmetix.ui.view.ShareAppBarLayout
import databinding.InfoBottomSheetBinding

class VelmeTixActivity : BaseActivity2() {

    private lateinit var binding: InfoBottomSheetBinding
    lateinit var shareAppBarLayout: ShareAppBarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InfoBottomSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws ClassCastException if fragmentContainerView does not hold a
        // NavHostFragment.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
    }

    override fun setupToolbar() {
        setSupportActionBar(binding.appBar.toolbar)
        var actionBar = supportActionBar
        // setSupportActionBar can still leave supportActionBar null, so the Up button is only
        // configured when one exists.
        if (actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar!!.setDisplayShowHomeEnabled(true)
            actionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
    }

    override fun setScreenTitle(title: String) {
        // shareAppBarLayout stays uninitialised until the first title is set.
        binding.appBar.setTitle(title)
        shareAppBarLayout = binding.appBar
    }
}
