/*
 * Shows the partners screen. After attaching a lazily built presenter, onCreate binds the info
 * text view and the app bar and makes the app bar's toolbar the action bar. It then fills the text
 * from the becoming_dataplan string resource. The presenter is detached in onDestroy, and both the
 * back key and the toolbar home item finish the activity.
 */
package com.evbeno.user.module.user.partners.activity.partners.view

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout

import partnersinteractor.PartnersInteractor

import partnerspresenter.PartnersMvpPresenter
import partnerspresenter.PartnersPresenter

import prefs.PreferenceHelper

import base.BaseActivity2
import base.BreathalyserView

class PartnersActivity : BaseActivity2(), BreathalyserView {
    private var appBarLayout: InsuranceCustomAppBarLayout? = null
    /**
     * The presenter is lazy, so it is built on first use in onCreate rather than while the
     * activity is being constructed.
     */
    private val presenter: PartnersMvpPresenter by lazy { PartnersPresenter(PartnersInteractor(PreferenceHelper(this, "EVBENO_PREF"), ApiHelperImpl())) }
    private var statusText: TextView? = null

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.partners_activity)
        presenter.onAttach(this)
        statusText = findViewById(R.id.tvPartnersInfo)
        appBarLayout = findViewById(R.id.appPartnerBarLayout)
        setSupportActionBar(appBarLayout?.toolbar)
        supportActionBar?.apply {
            s(true)
            t(true)
            y(getString(R.string.partners))
        }
        // String.format is given no arguments, so the resource text must hold no format specifiers
        // other than %% or %n.
        statusText?.text = String.format(resources.getString(R.string.becoming_dataplan))
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    override fun showError(errorMsg: String) {

    }

    override fun hideProgress() {

    }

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
