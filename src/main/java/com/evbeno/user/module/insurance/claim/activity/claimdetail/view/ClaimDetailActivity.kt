/*
 * Shows the detail screen for one claim that arrives as JSON in the claimItem intent extra.
 * onCreate parses the claim, trims its policy id, asks the presenter to load the claim, adds three
 * tabs, titles the toolbar with the claim date and shows a loading dialog. The presenter is
 * attached in onCreate before any load is requested, and detached in onDestroy. setupFragment,
 * onEmpty and onError each dismiss that dialog. setupFragment also creates the claim form
 * fragment, whose update listener reloads the claim, and then requests the claim's files.
 */
package com.evbeno.user.module.insurance.claim.activity.claimdetail.view

import actions.ClaimActionHandler
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import chat.ClaimChatHelper
import claimform.ClaimFormFragment
import com.google.android.material.tabs.TabLayout
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.data.network.module.claim.model.ClaimResponse
import com.evbeno.user.data.network.module.policy.model.PolicyResponse
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import loading.LoadingDialogFragment
import mvp.MvpView
import navigation.ClaimDetailRouter
import preferences.PreferenceHelper
import presenter.ClaimDetailPresenter
import repository.ClaimRepository
import utils.DateFormatters

class ClaimDetailActivity : BaseActivity(), MvpView {

    private var appBarLayout: InsuranceCustomAppBarLayout? = null
    private var tabLayout: TabLayout? = null
    private var claimResponse: ClaimResponse? = null
    private var viewPager: ViewPager2? = null

    private var router: ClaimDetailRouter? = null
    private var actionHandler: ClaimActionHandler? = null
    private var chatHelper: ClaimChatHelper? = null
    private var claimFormFragment: ClaimFormFragment? = null
    /**
     * Assigned in onCreate before the first load can finish, so the dismiss calls in the callbacks
     * find it set.
     */
    private lateinit var dialog: LoadingDialogFragment

    /**
     * Built on first access, which is presenter.onAttach in onCreate; the repository reads the
     * "EVBENO_PREF" preferences file.
     */
    val presenter by lazy {
        ClaimDetailPresenter(
            ClaimRepository(PreferenceHelper(this, "EVBENO_PREF"), ApiHelperImpl())
        )
    }

    /**
     * Intent extra keys; both extras hold JSON strings, not parcelables.
     */
    private val claimItemExtra = "claimItem"
    private val currentPolicyExtra = "currentPolicy"

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.claim_detail_activity)

        presenter.onAttach(this)
        appBarLayout = findViewById(R.id.appBarLayoutClaimDetail)
        val contentScreen = findViewById<LinearLayout>(R.id.contentScreen)

        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewpagerClaimDetail)

        dialog = LoadingDialogFragment.newInstance(getString(R.string.waiting_data))

        // The claim is parsed with gson into ClaimResponse; everything later that uses
        // claimResponse!! relies on this extra being present.
        if (intent.hasExtra(claimItemExtra)) {
            // A universalPolicyId shorter than eight characters becomes empty below. A null id
            // becomes "null", which is too short.
            claimResponse =
                gson.fromJson(intent?.getStringExtra(claimItemExtra), ClaimResponse::class.java)
            // Keeps the universal policy id from its ninth character on
            claimResponse!!.universalPolicyId =
                claimResponse!!.universalPolicyId.toString().drop(8)
            // The claim id must be non-null here, or !! throws before any load is requested.
            presenter.loadClaim(claimResponse?.id!!)
        }

        if (intent.hasExtra(currentPolicyExtra)) {
            val policy = gson.fromJson(
                intent?.getStringExtra(currentPolicyExtra),
                PolicyResponse::class.java
            ) as PolicyResponse
        }

        // Tabs are inserted at explicit positions 0, 1 and 2 in the order information, chat,
        // multimedia.
        tabLayout?.addTab(tabLayout?.newTab()!!.also { it.b(getString(R.string.information)) }, 0)
        tabLayout?.addTab(tabLayout?.newTab()!!.also { it.b(getString(R.string.chat)) }, 1)
        tabLayout?.addTab(tabLayout?.newTab()!!.also { it.b(getString(R.string.multimedia)) }, 2)

        setSupportActionBar(appBarLayout?.toolbar)
        val actionBar = supportActionBar
        // Building the title needs claimResponse and its claimDateTime to be non-null, or the !!
        // calls throw.
        if (actionBar != null) {
            val string = resources.getString(R.string.sinister_detail)
            // The sinister_detail resource is a format template that receives the claim date
            // formatted as dd/MM/yyyy. The result goes through Html.fromHtml, so markup in the
            // resource is rendered rather than shown as text.
            val builder =
                String.format(string, DateFormatters.formatter.formatDate(claimResponse!!.claimDateTime!!, "dd/MM/yyyy"))
            actionBar.y(Html.fromHtml(builder))
            actionBar.s(true)
            actionBar.t(true)
        }

        // Shown last, after the load request; it stays up until setupFragment, onEmpty or onError
        // dismisses it.
        dialog.show(supportFragmentManager, "ChargeAnimationDialog")
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so the presenter drops this view before the activity
        // finishes tearing down.
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * Dismisses the loading dialog and builds the form fragment from an empty list and the claim
     * id. It then requests the claim files, so the claim must already be set.
     */
    fun setupFragment() {
        dialog.dismissAllowingStateLoss()
        claimFormFragment = ClaimFormFragment.newInstance(
            arrayListOf(),
            claimResponse!!.id!!
        )
        // Each update made in the form reloads the whole claim through the presenter, using the
        // same id as onCreate.
        claimFormFragment!!.listener = object : ClaimFormFragment.ClaimFormFragmentListener {
            override fun onClaimUpdated() {
                presenter.loadClaim(claimResponse?.id!!)
            }
        }
        presenter.loadClaimFiles(claimResponse!!.id!!)
    }

    override fun onEmpty() {
        dialog.dismissAllowingStateLoss()
    }

    /**
     * The error message is not shown; the only effect is that the loading dialog closes.
     */
    override fun onError(errorMsg: String) {
        dialog.dismissAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow closes the screen, but the call still falls through to super
        // for its return value.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Finishes directly without calling super.onBackPressed.
        finish()
    }
}
