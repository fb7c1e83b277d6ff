/*
 * Runs the settings screen with view binding and a lazily built presenter. At start it loads
 * either the hidden mode or the preferences, depending on the repository's current user. Home and
 * back remove fragments one at a time through showPreviousFragmentOrFinish, and the activity
 * finishes once only one fragment remains. setBlackboxEnabled stores a flag and asks the presenter
 * to reload the preferences.
 */
package com.evbeno.user.module.user.settings.activity.view

import android.os.Bundle
import android.view.MenuItem
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import bq.SettingsPresenter
import bq.SettingsPresenterImpl
import aq.SettingsRepository
import cq.SettingsView
import kd.PreferenceHelper
import nd.SettingsBinding
import rd.BaseActivity3

class SettingsActivity: BaseActivity3(), SettingsView {
    private val presenter: Lazy<SettingsPresenterImpl> = lazy {
        val preferenceHelper = PreferenceHelper(context = this, "EVBENO_PREF")
        SettingsPresenterImpl(SettingsRepository(preferenceHelper, ApiHelperImpl()))
    }

    var blackboxEnabled = false
        private set

    /**
     * Every call reloads preferences through the presenter, even when the value does not change.
     */
    fun setBlackboxEnabled(enabled: Boolean) {
        blackboxEnabled = enabled
        presenter.value.loadPreferences()
    }

    private var binding: SettingsBinding? = null

    /**
     * Exposes the presenter as its interface type; the first call creates the instance.
     */
    fun getPresenter(): SettingsPresenter {
        return presenter.value
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = layoutInflater
        val localBinding = SettingsBinding.inflate(layoutInflater)
        binding = localBinding
        setContentView(localBinding.root)
        getPresenter().attachView(this)

        setSupportActionBar(binding?.appBarLayout?.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = getString(R.string.settings)
        }

        // Blackbox holders load the hidden mode first, everyone else goes straight to the preferences
        if (presenter.value.repository?.user()?.isBlackboxHolder()!!) {
            // Reached only when the repository, its user and the holder check are all non-null and
            // true; a null in that chain makes the !! throw before either load runs.
            presenter.value.loadHiddenMode()
        } else {
            presenter.value.loadPreferences()
        }

    }

    override fun onDestroy() {
        presenter.value.detachView()
        super.onDestroy()
        // Cleared after super.onDestroy so the activity no longer holds the inflated views.
        binding = null
    }

    override fun hideLoading() {

    }

    override fun showError(errorMsg: String) {

    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            showPreviousFragmentOrFinish()
            true
        } else super.onOptionsItemSelected(item)
    }

    public override fun onBackPressed() {
        showPreviousFragmentOrFinish()
    }

    /**
     * Examples: with 1 fragment it finishes; with 3 it resets the title and removes the last one.
     * Because commit is asynchronous, the list still shows 3 until the transaction executes. With
     * 0 fragments the first check fails and the else branch finishes.
     */
    fun showPreviousFragmentOrFinish() {

        if (supportFragmentManager.fragments.size == 1) {
            finish()
            return
        }

        val actionBar = supportActionBar
        // Each removal resets the title to the settings title, whatever screen is shown
        // underneath.
        actionBar?.title = getString(R.string.settings)

        if(supportFragmentManager.fragments.isNotEmpty()) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(supportFragmentManager.fragments.last())
            transaction.commit()
        } else {
            finish()
        }
    }
}
