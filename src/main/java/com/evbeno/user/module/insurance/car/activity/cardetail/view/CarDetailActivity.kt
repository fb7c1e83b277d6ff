/*
 * Shows the car details for one policy. onCreate builds a CarDetailPresenterImpl over a
 * DataManager that combines the "EVBENO_PREF" preferences with ApiHelperImpl, and registers this
 * activity as its view. It then sets the app bar's toolbar as the action bar and puts a
 * CarDetailFragment, built from the "policyId" intent extra, into the frame layout. The back press
 * and the toolbar up button both end by finishing the activity.
 */
package com.evbeno.user.module.insurance.car.activity.cardetail.view

import android.os.Bundle
import android.view.MenuItem
import base.BaseActivity2
import base.BreathalyserView
import cardetaildata.DataManager
import cardetailfragment.CarDetailFragment
import cardetailpresenter.CarDetailPresenter
import cardetailpresenter.CarDetailPresenterImpl
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.CustomAppBarLayout
import preferences.PreferenceHelper

class CarDetailActivity : BaseActivity2(), BreathalyserView {

    private lateinit var presenter: CarDetailPresenter
    private lateinit var appBarLayout: CustomAppBarLayout

    override fun onBackPressed() {
        // Lets the dispatcher run any registered back callbacks first, then finish() closes the
        // screen whatever those callbacks did.
        onBackPressedDispatcher.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.car_detail_activity)
        val presenterImpl = CarDetailPresenterImpl(
            DataManager(
                PreferenceHelper(
                    this, "EVBENO_PREF"
                ), ApiHelperImpl()
            )
        )
        presenter = presenterImpl
        presenterImpl.registerView(this)

        appBarLayout = findViewById(R.id.appBarLayout)
        val toolbar = appBarLayout.toolbar
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.title = getString(R.string.your_car)
        }

        with(supportFragmentManager.beginTransaction()) {
            val title = getString(R.string.car_details)
            // Falls back to 0 when the launching intent carries no "policyId" extra, so the
            // fragment is still created in that case.
            val selectedPolicyId = intent.getLongExtra("policyId", 0)
            val fragment: CarDetailFragment = CarDetailFragment.newInstance(
                title,
                selectedPolicyId
            )
            // replace() removes whatever fragment already sits in frameLayout, and commit()
            // schedules the change rather than running it at once.
            replace(R.id.frameLayout, fragment)
            commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled above arrives as android.R.id.home, and the item is still passed to
        // the superclass after finish() is called.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onError(errorMsg: String) {

    }

    override fun hideLoading() {

    }
}
