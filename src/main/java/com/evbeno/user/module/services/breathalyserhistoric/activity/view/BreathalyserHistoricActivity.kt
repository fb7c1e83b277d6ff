/*
 * Shows the signed-in user's breathalyser history in a two-column vertical grid. onCreate inflates
 * the layout and attaches this activity to a presenter, which is built over a repository of stored
 * preferences and the network helper. It then sets up the toolbar and the list. Next it asks the
 * repository's API helper for the history, passing the stored access token and user id, and hands
 * the results to a BreathalyserHistoricCallback bound to the presenter. With no stored user id it
 * shows the empty screen instead. The view lookups are lazy, so nothing may read them before
 * setContentView has run.
 */
package com.evbeno.user.module.services.breathalyserhistoric.activity.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.module.services.breathalyserhistoric.activity.model.BreathalyserHistoricItem
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import fh.BreathalyserHistoricAdapter
import kd.PreferenceHelper
import kn.BreathalyserHistoricRepository
import ln.InfiniteScrollListener
import mn.BreathalyserHistoricCallback
import mn.BreathalyserHistoricPresenter
import nn.BreathalyserHistoricView
import nn.EmptyLoadCallback
import rd.BaseActivity3

class BreathalyserHistoricActivity : BaseActivity3(), BreathalyserHistoricView {

    /**
     * Built on first access; the repository reads preferences from the "EVBENO_PREF" store, with
     * this activity as the context.
     */
    val presenter: BreathalyserHistoricPresenter by lazy {
        BreathalyserHistoricPresenter(
            BreathalyserHistoricRepository(
                PreferenceHelper(
                    this,
                    "EVBENO_PREF"
                ), ApiHelperImpl()
            )
        )
    }

    val customAppBarLayout: InsuranceCustomAppBarLayout by lazy {
        findViewById<InsuranceCustomAppBarLayout>(R.id.appBarLayout)
    }

    val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerView)
    }

    val emptyScreen: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.emptyScreen)
    }

    val tvInfo: TextView by lazy {
        findViewById<TextView>(R.id.tvInfo)
    }


    var adapter: BreathalyserHistoricAdapter? = null
    /**
     * Starts empty; setupAdapter passes this list to the adapter when the screen is created.
     */
    var items: ArrayList<BreathalyserHistoricItem> = arrayListOf()


    /**
     * Replaces any existing adapter with a new one over items and attaches it to the list;
     * onCreate calls it once, after the layout manager is set.
     */
    fun setupAdapter() {
        adapter = BreathalyserHistoricAdapter(this, layoutInflater, items, 7)
        recyclerView.adapter = adapter
        adapter?.notifyDataSetChanged()
    }


    /**
     * Reached from onCreate through the presenter's attached view when no user id is stored; it
     * shows the empty layout with the no-records text.
     */
    fun showEmptyScreen() {
        emptyScreen.visibility = View.VISIBLE
        tvInfo.text = getString(R.string.no_records)
    }



    /**
     * Back closes the activity directly with finish.
     */
    override fun onBackPressed() {
        finish()
    }


    override fun hideProgress() {

    }

    override fun showError(errorMsg: String) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.breathanalyser_historic_activity)

        // Attached before any request starts, so the presenter already holds this view when the
        // showEmptyScreen path below reads presenter.view.
        presenter.attachView(this)

        this.setSupportActionBar(customAppBarLayout!!.toolbar)
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.title = getString(R.string.historic_breathalyser)
        }
        // Two columns, vertical, not reversed.
        val linearLayoutManager =
            GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        linearLayoutManager.C0(true)
        recyclerView!!.layoutManager = linearLayoutManager
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.itemAnimator = DefaultItemAnimator()



        setupAdapter()

        // Registers a scroll listener on the list whose load callback is an EmptyLoadCallback.
        recyclerView.T.add(
            InfiniteScrollListener(
                recyclerView,
                null,
                EmptyLoadCallback()
            )
        )

        // Request the history only when a user id is stored, otherwise show the empty screen
        if ((presenter.repository as BreathalyserHistoricRepository?)?.preferenceHelper()?.getUserId() != null) {
            // If the repository is null here, no request is made and the empty screen is not shown
            // either.
            val repository = presenter.repository as BreathalyserHistoricRepository?
            if (repository != null) {
                repository.apiHelper.getBreathalyser(
                    repository.preferenceHelper().getAccessToken(),
                    repository.preferenceHelper().getUserId(),
                    BreathalyserHistoricCallback(presenter)
                )
            }
        } else {
            (presenter.view as BreathalyserHistoricActivity?)?.showEmptyScreen()
        }
    }

    /**
     * Detaches before super.onDestroy so the presenter drops its view reference as the activity is
     * torn down.
     */
    override fun onDestroy() {

        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar's up arrow finishes the activity like back does; every other item goes to
        // the superclass.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
