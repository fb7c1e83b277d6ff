/*
 * Shows the maintenance items for a date request in a vertical list, driven by an AskDatePresenter
 * built over a repository that combines stored preferences and the network API helper. onCreate
 * sets up the toolbar, the list and its touch handler, and shows a loading card and animation. It
 * then reads the saved Auth session and starts three fetches. The fetched items arrive through the
 * AskDateView callback showItems, which swaps in a new adapter, hides the loading card and updates
 * the selection summary. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.evbeno.user.module.metrics.maintenance.activity.askDateDetail.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bs.RecyclerScrollListener
import c0.SessionHelper
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.evbeno.user.R
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.model.Auth
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.data.network.module.customer.model.CustomerResponse
import com.evbeno.user.data.network.module.maintenance.model.MaintenanceItemsResponse
import com.evbeno.user.data.network.module.policy.model.VehicleResponse
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import fh.MaintenanceAdapter
import il.AskDateRepository
import jl.AskDatePresenter
import jl.AskDatePresenterImpl
import kd.PreferenceHelper
import kl.AskDateClickHandler
import kl.AskDateView
import rd.BaseActivity2

class AskDateActivity : BaseActivity2(), AskDateView {

    var recyclerView: RecyclerView? = null
    var animationView: LottieAnimationView? = null
    var loadingCard: MaterialCardView? = null
    var vehicleResponse: VehicleResponse? = null
    var customerResponse: CustomerResponse? = null
    var adapter: MaintenanceAdapter? = null
    /**
     * Holds the list currently given to the adapter; it starts empty in onCreate and showItems
     * replaces it with the fetched list.
     */
    var maintenanceItems: MutableList<Any>? = null
    var extras: Bundle? = null
    var maintenanceItemsList = ArrayList<Any>()

    /**
     * Built on first access, which is the onAttach call in onCreate after setContentView; the
     * repository reads the EVBENO_PREF preferences and reaches the network through ApiHelperImpl.
     */
    private val presenter: AskDatePresenter by lazy {
        AskDatePresenterImpl(
            AskDateRepository(
                PreferenceHelper(
                    this, "EVBENO_PREF"
                ), ApiHelperImpl()
            )
        )
    }
    private val appBarLayout: InsuranceCustomAppBarLayout by lazy { findViewById(R.id.appBarLayout) }
    private val infoSelected: TextView by lazy { findViewById(R.id.infoSelected) }
    private val askDateButton: MaterialButton by lazy { findViewById(R.id.btnAskDate) }


    fun getPresenter(): AskDatePresenter {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ask_date_activity)
        presenter.onAttach(this)

        extras = intent.extras

        recyclerView = findViewById(R.id.recyclerView)
        animationView = findViewById(R.id.animationView)
        loadingCard = findViewById(R.id.cardLoading)


        setSupportActionBar(appBarLayout.toolbar)
        this.supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            // Requires the launching intent to carry extras with a title, since a null bundle
            // makes the !! throw before the list is set up.
            title = extras!!.getString("title")
        }

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // stackFromEnd anchors the content to the bottom, so a short list sits at the end and the
        // last item is the first one visible.
        layoutManager.stackFromEnd = true
        recyclerView?.apply {
            this.layoutManager = layoutManager
            this.setHasFixedSize(true)
            itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
            // Starts with an empty list so the RecyclerView has an adapter before any data
            // arrives.
            maintenanceItems = ArrayList()
            setupAdapter(maintenanceItems!!)
            // Touch handling goes through RecyclerScrollListener, with an AskDateClickHandler
            // bound to this activity.
            addOnItemTouchListener(
                RecyclerScrollListener(
                    this@AskDateActivity,
                    this,
                    AskDateClickHandler(this@AskDateActivity)
                )
            )
        }

        animationView?.frame = 0
        animationView?.playAnimation()

        // Made visible again here because the setupAdapter call above already hid the card; it
        // stays visible until showItems hides it.
        loadingCard?.visibility = View.VISIBLE

        // Reads the stored Auth session; the vehicle fetch gets only its access token, while the
        // items fetch gets the whole Auth object.
        val auth = SessionHelper.read(App.Q, Auth::class.java)
        presenter.performFetchVehicleData(auth.accessToken)
        presenter.performFetchExtendedInfo()
        presenter.performFetchMaintenanceItems(auth)


    }

    /**
     * Creates a fresh MaintenanceAdapter for the given list on every call, casting it to the item
     * type the adapter takes, then attaches it and hides the loading card.
     */
    private fun setupAdapter(maintenanceItemsResponseList: MutableList<Any>) {
        adapter = MaintenanceAdapter(
            this,
            maintenanceItemsResponseList as MutableList<MaintenanceItemsResponse?>,
            5
        )
        recyclerView?.adapter = adapter
        adapter?.notifyDataSetChanged()
        loadingCard?.visibility = View.GONE

    }

    /**
     * Uses finishAfterTransition so any activity exit transition runs instead of a plain finish.
     */
    override fun onBackPressed() {
        finishAfterTransition()
    }

    /**
     * Detaches the presenter before the superclass teardown.
     */
    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * The Up arrow closes the screen the same way as Back, and super is still called so its result
     * is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finishAfterTransition()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Replaces the held list with the fetched one and rebuilds the adapter; the summary gets "0"
     * as its first argument and the item count as its second, so a list of 4 gives info_selected
     * filled with 0 and 4.
     */
    override fun showItems(maintenanceItemsResponseList: MutableList<Any>) {
        maintenanceItems = maintenanceItemsResponseList
        setupAdapter(maintenanceItemsResponseList)

        loadingCard?.visibility = View.GONE

        infoSelected.text =
            String.format(
                resources.getString(R.string.info_selected),
                "0",
                maintenanceItemsResponseList.size
            )
    }

    override fun hideLoading() {
    }

    override fun showError(errorMsg: String) {
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
