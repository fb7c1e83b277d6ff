/*
 * Hosts a policy's detail screen as four swipeable pages (data, vehicle, documents, receipts),
 * each fragment built for the policyId read from the launching intent. Intent extras also choose
 * the starting page and whether the data fragment gets the direct-signature flag. Tabs are added
 * by hand in the same order as the fragment list. Tab selection and page changes are each handled
 * by a listener object built with this activity. The presenter is attached in onCreate and
 * detached in onDestroy.
 */
package com.evbeno.user.module.insurance.policy.activity.policydetail.view

import repository.UserRepository
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import presentation.Presenter
import presentation.PresenterImpl
import callback.DocumentCallback
import callback.PageChangeListener
import callback.TabSelectedListener
import com.google.android.material.tabs.TabLayout
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import vehicle.CarDetailFragment
import documents.DocumentsFragment
import policydata.DataFragment
import preferences.PreferenceHelper
import receipts.ReceiptsFragment
import base.BaseActivity
import pager.PolicyPagerAdapter

class PolicyDetailActivity : BaseActivity(), DocumentCallback {

    private var appBarLayout: InsuranceCustomAppBarLayout? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var pagerAdapter: PolicyPagerAdapter?=null
    /**
     * Defaults to 0 when the intent has no "policyId" extra; every page is built for this value.
     */
    var policyId: Long = 0
    /**
     * Index of the page shown first, so 0 to 3 for the four pages.
     */
    var option: Int = DEFAULT_OPTION
    private var directSignature: Boolean = false
    private val presenter: Presenter by lazy {
        PresenterImpl(
            UserRepository(
                PreferenceHelper(this,"EVBENO_PREF"),ApiHelperImpl()
            )
        )
    }


    override fun onBackPressed() {
        finish()
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.policy_detail_activity)
        presenter.attachView(this)
        policyId = intent.getLongExtra("policyId",0L)
        option = intent.getIntExtra("option",DEFAULT_OPTION)
        directSignature = intent.getBooleanExtra("directSignature",false)

        appBarLayout = findViewById(R.id.appBarLayout)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)

        setSupportActionBar(appBarLayout?.toolbar)
        val actionBar = supportActionBar
        actionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            actionBar.title = getString(R.string.general_data)
        }

        val list = ArrayList<Fragment>()
        // Both branches differ only in the third argument, which is the directSignature flag
        // passed straight through.
        list.add(if(directSignature) DataFragment.newInstance(null, policyId,true) else DataFragment.newInstance(null, policyId, false) )
        list.add(CarDetailFragment.newInstance(policyId))
        list.add(DocumentsFragment.newInstance(policyId))
        list.add(ReceiptsFragment.newInstance(policyId))

        pagerAdapter = PolicyPagerAdapter(this,
            list,
            0)
        viewPager?.adapter = pagerAdapter
        // Tabs are added at explicit positions 0 to 3, matching the fragment list order; adding or
        // reordering a fragment needs the matching tab change here.
        tabLayout?.let { it.addTab(it.newTab().setText(getString(R.string.data)), 0) }
        tabLayout?.let { it.addTab(it.newTab().setText(getString(R.string.vehicle)), 1) }
        tabLayout?.let { it.addTab(it.newTab().setText(getString(R.string.documents)), 2) }
        tabLayout?.let { it.addTab(it.newTab().setText(getString(R.string.receipts)), 3) }

        // both views are required from here on
        tabLayout!!
        viewPager!!
        // Tab selection and page swipes are handled by separate listener objects, each given this
        // activity.
        tabLayout!!.addOnTabSelectedListener(TabSelectedListener(this))
        viewPager!!.registerOnPageChangeCallback(PageChangeListener(this))
        // Set after both listeners are registered, so the page-change listener is already in
        // place; with option 2 the pager opens on the documents page.
        viewPager?.currentItem = option

    }

    override fun onDestroy() {
        // The view is detached before the activity's own teardown runs.
        presenter.detachView()
        super.onDestroy()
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

    override fun onFinished() {
    }

    override fun onError(errorMsg: String) {
    }

    override fun onDocumentUrl(path: String?) {
    }


    companion object {
        /**
         * Page 0, the data page, when the intent gives no "option".
         */
        private const val DEFAULT_OPTION = 0
    }
}
