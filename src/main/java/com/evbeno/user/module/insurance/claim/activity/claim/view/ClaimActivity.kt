/*
 * Runs a three-step claim flow in a ViewPager2. onCreate creates one ClaimRequest, builds the
 * three step fragments around that shared object, each with its own step listener, and hands them
 * to a ClaimDetailRouter adapter. Swiping is turned off, so the page changes only through
 * setCurrentPage, which keeps currentPage in line with the pager. Back and the toolbar up button
 * move one step back and finish only on the first step. The presenter is created lazily,
 * registered in onCreate and unregistered in onDestroy.
 */
package com.evbeno.user.module.insurance.claim.activity.claim.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import base.BaseFragment
import claimdata.ClaimDataManager
import claimpager.ClaimDetailRouter
import claimpresenter.ClaimPresenter
import claimpresenter.ClaimPresenterImpl
import claimstepone.ClaimStepOneFragment
import claimstepthree.ClaimStepThreeFragment
import claimsteptwo.ClaimStepTwoFragment
import claimview.ClaimStepOneListener
import claimview.ClaimStepThreeListener
import claimview.ClaimStepTwoListener
import claimview.ClaimTabSelectedListener
import claimview.ClaimTabTouchListener
import claimview.ClaimView
import com.google.android.material.tabs.TabLayout
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.module.insurance.claim.activity.claim.model.ClaimRequest
import com.evbeno.user.ui.LoadingScreen
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import component.ActivityComponent
import preferences.PreferenceHelper

class ClaimActivity : BaseActivity(), ClaimView {

    override var appBarLayout: InsuranceCustomAppBarLayout? = null
    var viewPager: ViewPager2? = null
    var tabLayout: TabLayout? = null
    override var loadingScreen: LoadingScreen? = null
    override var contentScreen: LinearLayout? = null
    /**
     * Built on the first read of presenter, which happens in onCreate, so construction waits until
     * then instead of running when the activity object is made.
     */
    private val presenterLazy: Lazy<ClaimPresenter> = lazy {
        ClaimPresenterImpl(
            ClaimDataManager(
                PreferenceHelper(
                    this, "EVBENO_PREF"
                ), ApiHelperImpl()
            )
        )
    }

    val presenter: ClaimPresenter
        get() = presenterLazy.value

    /**
     * One object passed to all three step fragments, so every step shares the same request.
     */
    var claimRequest = ClaimRequest()
    private val fragments = arrayListOf<BaseFragment>()
    @JvmField
    var currentPage = START_PAGE

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request 120 is handed on to whoever started this activity, and the whole
        // claim flow closes.
        if (requestCode == 120 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else {
            // Any other result goes to the fragment of the current step
            fragments[currentPage].onActivityResult(requestCode, resultCode, data)
        }
    }

    fun setCurrentPage(step: Int) {
        currentPage = step
        // currentPage is set before the animated scroll, so a back press during the animation
        // already counts from the new step.
        viewPager?.setCurrentItem(step, true)
    }

    override fun onBackPressed() {
        // Example: on step 2 the first back press shows step 1, the next shows step 0, and the
        // third finishes. super is never called here, so the default back handling is bypassed.
        if (currentPage == START_PAGE) {
            finish()
        } else if (currentPage != START_PAGE) {
            setCurrentPage(currentPage - 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.claim_activity)
        (this.presenter as ActivityComponent).registerView(this)

        appBarLayout = findViewById(R.id.appBarLayout)
        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)
        contentScreen = findViewById(R.id.contentScreen)
        loadingScreen = findViewById(R.id.loadingScreen)

        val stepOneTitle = getString(R.string.new_sinister)
        val stepOneFragment: ClaimStepOneFragment = ClaimStepOneFragment.newInstance(
            stepOneTitle, claimRequest, ClaimStepOneListener(this)
        )
        fragments.add(stepOneFragment)

        val stepTwoTitle = getString(R.string.new_sinister)
        val stepTwoFragment: ClaimStepTwoFragment = ClaimStepTwoFragment.newInstance(
            stepTwoTitle, claimRequest, ClaimStepTwoListener(this)
        )
        fragments.add(stepTwoFragment)

        val stepThreeTitle = getString(R.string.new_sinister)
        val stepThreeFragment: ClaimStepThreeFragment = ClaimStepThreeFragment.newInstance(
            stepThreeTitle, claimRequest, ClaimStepThreeListener(this)
        )
        fragments.add(stepThreeFragment)

        // Fragments were added in step order, so list index 0 to 2 matches both the pager position
        // and currentPage.
        viewPager?.setAdapter(ClaimDetailRouter(this, fragments, START_PAGE))
        viewPager!!.setUserInputEnabled(false)

        tabLayout?.let { layout ->
            layout.addOnTabSelectedListener(ClaimTabSelectedListener(this))

            (layout.getChildAt(0) as LinearLayout).let { tabStrip ->
                for (i in 0 until tabStrip.childCount) {
                    // The code takes the TabLayout's first child to be the LinearLayout holding
                    // one view per tab, and sets the same ClaimTabTouchListener on each of them.
                    tabStrip.getChildAt(i).setOnTouchListener(ClaimTabTouchListener)
                }
            }
        }

        setSupportActionBar(appBarLayout?.getToolbar())

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.title = getString(R.string.new_sinister)
        }
    }

    override fun onDestroy() {
        (this.presenter as ActivityComponent).unregisterView()
        // Unregistering comes before super.onDestroy, so it happens while the activity is still
        // fully alive.
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Uses the same step-back rule as onBackPressed, and the item is then passed to the
            // superclass in either case.
            if (currentPage == START_PAGE) {
                finish()
            } else if (currentPage != START_PAGE) {
                setCurrentPage(currentPage - 1)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onError(errorMsg: String) {

    }

    override fun hideLoading() {

    }

    companion object {
        /**
         * Index of the first step in fragments and in the pager.
         */
        const val START_PAGE = 0
    }
}
