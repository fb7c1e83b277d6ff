/*
 * Hosts the profile screen by placing a ProfileFragment in the frame container. The toolbar comes
 * from the custom app bar layout and serves as the action bar. As in the edit screen, a lazily
 * built presenter is attached in onCreate and detached in onDestroy. Activity results are
 * forwarded to the hosted fragment, and home or back finishes the activity.
 */
package com.evbeno.user.module.user.profile.activity.profile.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import kd.PreferenceHelper
import qp.ProfileRepository
import rd.BaseActivity2
import rd.BaseFragment
import rp.ProfilePresenterImpl
import sp.ProfileView
import zp.ProfileFragment

class ProfileActivity: BaseActivity2(), ProfileView {

    private val presenter: Lazy<ProfilePresenterImpl> = lazy {
        val preferenceHelper = PreferenceHelper(context = this, "EVBENO_PREF")
        ProfilePresenterImpl(ProfileRepository(preferenceHelper, ApiHelperImpl()))
    }

    var appBarLayout: InsuranceCustomAppBarLayout? = null

    private var fragment: BaseFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity)
        presenter.value.attachView(this)

        // Stays 0 when the intent has no extras, and Bundle.getInt also returns 0 when the key is
        // absent.
        var profileId = 0
        intent.extras?.let {
            profileId = it.getInt("profileId")
        }

        appBarLayout = findViewById(R.id.appBarLayout)
        val frameLayout = findViewById<FrameLayout>(R.id.frameLayout)

        // If appBarLayout is null, a null toolbar is passed to setSupportActionBar;
        // supportActionBar may then be null, which the check below handles.
        val toolbar = appBarLayout?.toolbar
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.title = getString(R.string.my_profile)
        }

        // The lookup runs on every create: on a fresh launch the container is empty, so a new
        // fragment is made, and after recreation the restored one is reused.
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.frameLayout) as? ProfileFragment
        val navigationFragment = restoredFragment ?: ProfileFragment()
        fragment = navigationFragment

        val supportFragmentManager = supportFragmentManager
        // Adding only when nothing was found avoids stacking a second ProfileFragment on top of
        // the one the fragment manager restored.
        if (restoredFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.frameLayout, navigationFragment)
            transaction.commit()
        }
    }

    override fun onDestroy() {
        presenter.value.detachView()
        super.onDestroy()
    }

    public override fun hideLoading() {

    }

    override fun showError(errorMsg: String) {

    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    public override fun onBackPressed() {
        finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        fragment?.onActivityResult(requestCode, resultCode, intent)
    }

}
