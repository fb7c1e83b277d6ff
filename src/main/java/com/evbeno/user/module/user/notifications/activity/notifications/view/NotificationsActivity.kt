/*
 * Shows the notifications screen, hosting a NotificationFragment in the contentScreen container
 * under the tag "NotificationFragment". Its presenter is built lazily from a preference helper and
 * an API helper, attached in onCreate and detached in onDestroy. Leaving by the back key or the
 * toolbar home item first calls onBack on the app-wide back listener, if one is set, and then
 * finishes the activity. Whatever registered that listener therefore hears about both ways out.
 */
package com.evbeno.user.module.user.notifications.activity.notifications.view

import android.os.Bundle
import android.view.MenuItem

import com.evbeno.user.R
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout

import notificationsfragment.NotificationFragment

import notificationsinteractor.NotificationsInteractor

import notificationspresenter.NotificationsMvpPresenter
import notificationspresenter.NotificationsPresenter

import prefs.PreferenceHelper

import base.BaseActivity2
import base.BreathalyserView

class NotificationsActivity : BaseActivity2(), BreathalyserView {
    private val presenter: NotificationsMvpPresenter by lazy { NotificationsPresenter(NotificationsInteractor(PreferenceHelper(this, "EVBENO_PREF"), ApiHelperImpl())) }
    private var appBarLayout: InsuranceCustomAppBarLayout? = null

    override fun onBackPressed() {
        // The ?. call skips onBack when no back listener is set, and finish runs either way.
        App.getInstance().getListeners().backListener?.onBack()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notifications_activity)
        presenter.onAttach(this)
        appBarLayout = findViewById(R.id.appBarLayout)
        setSupportActionBar(appBarLayout?.toolbar)
        supportActionBar?.apply {
            s(true)
            t(true)
            y(getString(R.string.notifications))
        }

        supportFragmentManager.beginTransaction().k(R.id.contentScreen, NotificationFragment(), "NotificationFragment").d()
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
                // Mirrors onBackPressed so that home and back notify the listener alike.
                App.getInstance().getListeners().backListener?.onBack()
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
