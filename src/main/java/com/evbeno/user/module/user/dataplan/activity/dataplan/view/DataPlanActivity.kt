/*
 * Shows the data plan screen. A presenter built lazily from a preference helper and an API helper
 * is attached in onCreate and detached in onDestroy. The app bar's toolbar becomes the action bar,
 * and a DataPlanFragment is placed into the frameLayout container through a fragment transaction.
 * The back key and the toolbar home item both finish the activity without calling the base back
 * handling.
 */
package com.evbeno.user.module.user.dataplan.activity.dataplan.view

import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout

import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.CustomAppBarLayout

import dataplanfragment.DataPlanFragment

import dataplaninteractor.DataPlanInteractor

import dataplanpresenter.DataPlanMvpPresenter
import dataplanpresenter.DataPlanPresenter

import prefs.PreferenceHelper

import base.BaseActivity2
import base.BreathalyserView

class DataPlanActivity : BaseActivity2(), BreathalyserView {
    /**
     * The presenter is lazy, so it is only built when onAttach runs in onCreate. That is after the
     * activity handed to PreferenceHelper has been attached.
     */
    private val presenter: DataPlanMvpPresenter by lazy { DataPlanPresenter(DataPlanInteractor(PreferenceHelper(this, "EVBENO_PREF"), ApiHelperImpl())) }
    private var appBarLayout: CustomAppBarLayout? = null

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.data_plan_activity)
        presenter.onAttach(this)
        appBarLayout = findViewById(R.id.appBarLayout)
        val frameLayout = findViewById<FrameLayout>(R.id.frameLayout)
        setSupportActionBar(appBarLayout?.toolbar)
        supportActionBar?.apply {
            s(true)
            t(true)
            y(getString(R.string.data_plan_evbeno))
        }

        supportFragmentManager.beginTransaction().b(R.id.frameLayout, DataPlanFragment()).f()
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
     * Home is consumed with true, and other items go to the base class.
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
