/*
 * Shows a connectivity screen with two tabs over a pager. The presenter is built lazily from a
 * preference helper and an API helper, attached to this activity in onCreate and detached in
 * onDestroy. onCreate binds the app bar, tab layout and pager from the layout and makes the app
 * bar's toolbar the action bar. It then gives the pager an adapter on the support fragment manager
 * and connects the tabs and the pager through listeners. Both the back key and the toolbar home
 * item just finish the activity.
 */
package com.evbeno.user.module.user.connectivity.activity.connectivity.view

import android.os.Bundle
import android.view.MenuItem

import com.google.android.material.tabs.TabLayout
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout

import connectivityadapter.ConnectivityPagerAdapter

import connectivityinteractor.ConnectivityInteractor

import connectivitylisteners.ConnectivityPageChangeListener
import connectivitylisteners.PagerTabSelectedListener

import connectivitypresenter.ConnectivityMvpPresenter
import connectivitypresenter.ConnectivityPresenter

import prefs.PreferenceHelper

import base.BaseActivity
import base.BreathalyserView

class ConnectivityActivity : BaseActivity(), BreathalyserView {
    private var appBarLayout: InsuranceCustomAppBarLayout? = null
    private var tabLayout: TabLayout? = null
    private var pagerAdapter: ConnectivityPagerAdapter? = null
    private var viewPager: EnhancedWrapContentViewPager? = null
    /**
     * The presenter is lazy, so it is first built when presenter.onAttach runs in onCreate. By
     * then the activity passed to PreferenceHelper is fully set up, which is not true while its
     * fields are being initialised.
     */
    private val presenter: ConnectivityMvpPresenter by lazy { ConnectivityPresenter(ConnectivityInteractor(PreferenceHelper(this, "EVBENO_PREF"), ApiHelperImpl())) }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.connectivity_activity)
        presenter.onAttach(this)
        appBarLayout = findViewById(R.id.appBarLayout)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        setSupportActionBar(appBarLayout?.toolbar)
        supportActionBar?.apply {
            s(true)
            t(true)
            y(getString(R.string.connectivity))
        }


        pagerAdapter = ConnectivityPagerAdapter(supportFragmentManager)

        viewPager?.apply pager@{
            adapter = pagerAdapter

            tabLayout?.apply {
                addTab(newTab().apply {
                    b(this@ConnectivityActivity.resources.getString(R.string.synchronization))
                }, 0)
                addTab(newTab().apply {
                    b(this@ConnectivityActivity.resources.getString(R.string.data_plan))
                }, 1)

                post { }

                // Sets the limit to the adapter's page count so every page stays retained. With 2
                // pages the limit is 2, so neither page is torn down while the other is shown. The
                // !! holds because pagerAdapter was assigned just above.
                this@pager.offscreenPageLimit = pagerAdapter!!.count
                // Material's TabLayoutOnPageChangeListener moves the tab layout's selection to
                // follow the pager's page changes.
                this@pager.b(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

                addOnTabSelectedListener(PagerTabSelectedListener(this@pager))
            }

            this@pager.b(ConnectivityPageChangeListener())

        }


    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    override fun showError(errorMsg: String) {

    }

    override fun hideProgress() {

    }

    /**
     * Home is consumed by returning true, and any other item falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
