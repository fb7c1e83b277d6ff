/*
 * Hosts the edit-profile screen by placing an EditProfileFragment in the frame container, under a
 * toolbar set up as the action bar. The presenter is built lazily over a repository that combines
 * a preferences helper and an API helper. It is attached in onCreate and detached in onDestroy.
 * After a recreation from saved state, the fragment already in the container is reused instead of
 * a second one being added. Activity results are passed on to the hosted fragment, and both the
 * home button and back finish the activity at once.
 */
package com.evbeno.user.module.user.profile.activity.edit.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import kd.PreferenceHelper
import np.ProfileEditRepository
import op.ProfileEditPresenterImpl
import pp.ProfileEditView
import rd.BaseActivity2
import rd.BaseFragment
import wp.EditProfileFragment

class ProfileEditActivity: BaseActivity2(), ProfileEditView {

    /**
     * The lazy block runs on the first read of value, which is attachView in onCreate, so the
     * preferences helper gets an activity that is already created as its context.
     */
    private val presenter: Lazy<ProfileEditPresenterImpl> = lazy {
        val preferenceHelper = PreferenceHelper(context = this, "EVBENO_PREF")
        ProfileEditPresenterImpl(ProfileEditRepository(preferenceHelper, ApiHelperImpl()))
    }

    lateinit var toolbar: Toolbar

    private var fragment: BaseFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity)
        presenter.value.attachView(this)

        toolbar = findViewById(R.id.toolbar)

        val appBarLayout = findViewById<InsuranceCustomAppBarLayout>(R.id.appBarLayout)
        findViewById<FrameLayout>(R.id.frameLayout)

        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.title = getString(R.string.my_profile)
        }

        val title = getString(R.string.edit_profile)

        // The container is searched only when restoring saved state, since on a fresh start it is
        // empty; the safe cast gives null if the container holds anything other than an
        // EditProfileFragment.
        val restoredFragment = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentById(R.id.frameLayout) as? EditProfileFragment
        } else null
        val navigationFragment = restoredFragment ?: EditProfileFragment()
        // setTitle is called on both paths, and updateTitle is called as well only when the
        // fragment reports that its view already exists.
        navigationFragment.setTitle(title)
        if (navigationFragment.viewCreated) {
            navigationFragment.updateTitle(title)
        }
        fragment = navigationFragment

        // The fragment manager re-adds restored fragments by itself, so adding only when nothing
        // was restored keeps a single fragment in the container.
        if (restoredFragment == null) {
            val supportFragmentManager = supportFragmentManager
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
        // The field is set in onCreate, so the safe call only skips forwarding if a result arrives
        // before that.
        fragment?.onActivityResult(requestCode, resultCode, intent)
    }


}
