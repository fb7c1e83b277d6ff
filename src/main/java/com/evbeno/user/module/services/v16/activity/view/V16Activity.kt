/*
 * Hosts a single car-location fragment under a custom toolbar and forwards activity results to it.
 * In onCreate the presenter gets this activity, then the fragment is added on a fresh start or
 * looked up again after recreation. The presenter is released in onDestroy.
 */
package com.evbeno.user.module.services.v16.activity.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.fragment.app.commit
import base.BaseActivity2
import base.BaseFragment
import base.BreathalyserView
import carlocation.CarLocationFragment
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import preferences.PreferenceHelper
import presenter.Presenter
import presenter.PresenterComponent
import repository.ApiRepository

class V16Activity: BaseActivity2(), BreathalyserView {
    var carLocationFragment: BaseFragment? = null
    private val appBarLayoutProvider = lazy { findViewById<InsuranceCustomAppBarLayout>(R.id.appBarLayout) }
    /**
     * Built lazily on first use. That first use is the inject call in onCreate, so onDestroy
     * always finds an instance and never builds a new one.
     */
    private val presenterProvider: Lazy<PresenterComponent> = lazy {
        Presenter(ApiRepository(PreferenceHelper(this, "EVBENO_PREF"), ApiHelperImpl()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v16_activity)
        // The presenter must receive this view before any of its work can report back through the
        // view callbacks.
        presenterProvider.value.inject(this)

        val frameLayout = findViewById<FrameLayout>(R.id.frameLayout)

        val appBarLayout = appBarLayoutProvider.value
        setSupportActionBar(appBarLayout.toolbar)
        supportActionBar?.apply {
            s(true)
            t(true)
            y(getString(com.evbeno.user.R.string.sos_light))
        }

        // The fragment is added only on a fresh start. After recreation the fragment manager has
        // already restored it, and adding it again would put a second copy in the same container.
        if (savedInstanceState == null) {
            carLocationFragment = CarLocationFragment.newInstance(CarLocationCallback())
            supportFragmentManager.commit {
                add(R.id.frameLayout, carLocationFragment!!)
            }
        } else {
            // Picks up the restored fragment by its container so that later activity results still
            // reach it. If the container holds something that is not a BaseFragment, this stays
            // null and results are not forwarded.
            carLocationFragment = supportFragmentManager.findFragmentById(R.id.frameLayout) as? BaseFragment
        }
    }

    override fun onBackPressed() {
        finish()
    }

    class CarLocationCallback : CardCarLocationV16.OnMapClickListener{

    }

    override fun onDestroy() {
        // Released before the superclass teardown, while the activity is still intact.
        presenterProvider.value.release()
        super.onDestroy()
    }

    override fun showError(errorMsg: String) {
    }

    override fun hideLoading() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The activity only passes the result on. The fragment that started the request decides
        // what to do with it.
        carLocationFragment?.onActivityResult(requestCode, resultCode, data)
    }

}
