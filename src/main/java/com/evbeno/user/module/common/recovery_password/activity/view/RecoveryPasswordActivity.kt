/*
 * Hosts the password recovery screen, which builds a RecoveryPasswordPresenter over a repository
 * backed by EVBENO_PREF preferences and ApiHelperImpl, then attaches itself as that presenter's
 * view. It shows a VersionFragment in the frame layout and turns the custom app bar into the
 * action bar with a back arrow. The presenter is attached in onCreate and detached in onDestroy,
 * so it holds this view only while the activity is alive.
 */
package com.evbeno.user.module.common.recovery_password.activity.view

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.commit
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import kd.PreferenceHelper
import rd.BaseActivity2
import rd.BreathalyserView
import re.RecoveryPasswordRepository
import se.RecoveryPasswordPresenter
import ve.VersionFragment

class RecoveryPasswordActivity : BaseActivity2(), BreathalyserView {

    private val presenterLazy = lazy {
        RecoveryPasswordPresenter(
                RecoveryPasswordRepository(
                        PreferenceHelper(
                                this,
                                "EVBENO_PREF"
                        ),
                        ApiHelperImpl()
                )
        )
    }

    /**
     * The view is looked up on first read and then cached. It must not be read before
     * setContentView, or the lookup finds no view.
     */
    private val appBarLazy = lazy {
        findViewById<InsuranceCustomAppBarLayout>(R.id.recoverAppBarLayout)
    }

    val customAppBarLayout: InsuranceCustomAppBarLayout get() = appBarLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recovery_password_activity)

        presenterLazy.value.attach(this)

        supportFragmentManager.commit {
            replace(R.id.frameLayout, VersionFragment())
        }

        customAppBarLayout.apply {
            // The toolbar must become the action bar before supportActionBar is set up below;
            // otherwise supportActionBar is null and that block is skipped.
            setSupportActionBar(toolbar)
            toolbar.setTitleTextColor(resources.getColor(R.color.primaryDarkColor))
            appBarLayout.setBackgroundColor(resources.getColor(R.color.white))
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_navigate_back_blue)
            title = getString(R.string.recovery_password)
        }

    }

    override fun onDestroy() {
        presenterLazy.value.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow only finishes this activity, so the user returns to whatever screen started
        // it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun showError(errorMsg: String) {

    }

    override fun startLoading() {

    }

}
