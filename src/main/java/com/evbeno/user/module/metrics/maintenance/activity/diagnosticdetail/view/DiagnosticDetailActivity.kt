/*
 * Shows one diagnostic item passed in as JSON through the intent extras: its title, icon, status
 * and a remaining-life explanation built from its maintenance check. onCreate only attaches the
 * presenter, keeps the extras and sets up the toolbar. onStart does the rest, so parsing, the
 * vehicle and extended-info fetches and all view filling repeat each time the screen becomes
 * visible. Distance checks show the kilometres remaining or exceeded, and other checks show a
 * limit date. Results coming back from other activities are routed in onActivityResult.
 */
package com.evbeno.user.module.metrics.maintenance.activity.diagnosticdetail.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import c0.SessionHelper
import com.evbeno.user.R
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.model.Auth
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.data.network.module.maintenance.model.MaintenanceCheckResponse
import com.evbeno.user.data.network.module.maintenance.model.MaintenanceItemsResponse
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import ol.DiagnosticDetailView
import nl.DiagnosticDetailPresenter
import nl.DiagnosticDetailPresenterImpl
import ml.DiagnosticDetailRepository
import ll.DiagnosticPresenter
import nr.ActivityResultHandler
import od.ImageLoader
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import rd.BaseActivity2
import kd.PreferenceHelper
import vd.ExpandClickListener

class DiagnosticDetailActivity : BaseActivity2(), DiagnosticDetailView {

    /**
     * Extras of the launching intent, stored in onCreate and read again on each onStart.
     */
    private var bundle: Bundle? = null
    lateinit var maintenanceItemsResponse: MaintenanceItemsResponse
    var maintenanceCheckResponse: MaintenanceCheckResponse? = null
    var resultHandler: ActivityResultHandler? = null
    private var presenter: DiagnosticPresenter? = null


    /**
     * Created on the first getPresenter call, which is the onAttach in onCreate.
     */
    private val presenterholder: DiagnosticDetailPresenter by lazy {
        DiagnosticDetailPresenterImpl(DiagnosticDetailRepository(
            PreferenceHelper(this, "EVBENO_PREF"),
            ApiHelperImpl()
        ))
    }
    private val appBarLayout: InsuranceCustomAppBarLayout by lazy { findViewById(R.id.appBarLayout) }
    private val ivImage: ImageView by lazy { findViewById(R.id.ivIcon) }
    private val tvStatus: TextView by lazy { findViewById(R.id.tvStatus) }
    private val ll: LinearLayout by lazy { findViewById(R.id.ll) }
    private val tvExplainLite: TextView by lazy { findViewById(R.id.tvExplainLite) }
    private val tvText: TextView by lazy { findViewById(R.id.tvText) }
    private val recyclerview: RecyclerView by lazy { findViewById(R.id.recyclerview_maintenance) }
    private val btnAddMaintenance: ImageButton by lazy { findViewById(R.id.btn_add_maintenance) }

    /**
     * Cleared when a result with request code 1099 comes back.
     */
    private var selectedItems = mutableListOf<Any>()

    fun getPresenter(): DiagnosticDetailPresenter {
        return this.presenterholder
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.diagnostic_detail_activity)
        getPresenter().onAttach(this)

        bundle = intent.extras

        setSupportActionBar(appBarLayout.toolbar)
        this.supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

    }


    override fun onStart() {
        super.onStart()
        val auth = SessionHelper.read(App.Q, Auth::class.java)

        // Requires the extras to hold a diagnosticItem JSON string, since a null bundle throws at
        // the !!; the parsed item supplies both the check data and the partition key.
        maintenanceItemsResponse =
            gson.fromJson(bundle!!.getString("diagnosticItem"), MaintenanceItemsResponse::class.java)
        maintenanceCheckResponse = maintenanceItemsResponse.maintenanceCheckResponse

        (getPresenter() as DiagnosticDetailPresenterImpl).setPartitionKey(maintenanceItemsResponse.partitionKey)
        // The partition key is set through the concrete presenter type before the two fetches
        // start, and the vehicle fetch uses the session's access token.
        getPresenter().performFetchVehicleData(auth.accessToken)
        getPresenter().performFetchExtendedInfo()

        this.supportActionBar?.apply {
            title = bundle!!.getString("title")
        }

        val requestManager = ImageLoader.with(this)
        // The icon extra is appended to a fixed storage path, and the loaded image goes into
        // ivImage.
        val builder = requestManager.load("https://storage.example/userapp/${bundle!!.getString("icon")}")
        builder.into(ivImage)

        tvStatus.text = bundle!!.getString("status")

        // Initialize Explain tv hide
        getExplainView().visibility = View.GONE

        // A new ExpandClickListener is attached on every onStart, replacing the previous one.
        btnAddMaintenance.setOnClickListener(ExpandClickListener(this))

        if (maintenanceCheckResponse != null) {
            // Show Explain tv
            getExplainView().visibility = View.VISIBLE

            // Set Text Limit
            if (maintenanceCheckResponse!!.statusWorseType == "distance") {
                // Remaining kilometres: kmLimit 10000 with kmCount 10250.5 gives -250.5, shown in
                // red as the exceeded text with 250.50Km, while kmCount 9000 gives 1000.0, shown
                // in green as 1000.00Km; zero counts as remaining, and kmLimit must be non-null
                // here.
                val remnant =
                    maintenanceCheckResponse!!.kmLimit!!.toDouble() - maintenanceCheckResponse!!.kmCount.toDouble()
                if (remnant < 0) {
                    // %.2f formats with the default locale, so the decimal separator follows the
                    // device settings.
                    getExplainView().text =
                        "${getString(R.string.exceeded_useful_life)} ${"%.2f".format(Math.abs(remnant))}Km"
                    getExplainView().setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            android.R.color.holo_red_dark
                        )
                    )
                } else {
                    getExplainView().text =
                        "${getString(R.string.thereis_useful_life)} ${"%.2f".format(Math.abs(remnant))}Km"
                    getExplainView().setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            android.R.color.holo_green_dark
                        )
                    )
                }
            } else {
                // Any statusWorseType other than distance, including null, takes this branch,
                // which requires dateLimit; the value is read as milliseconds since the epoch and
                // printed in the default time zone as dd/MM/yyyy.
                val dateTime = DateTime(maintenanceCheckResponse!!.dateLimit!!.toLong())
                val dtf = DateTimeFormat.forPattern("dd/MM/yyyy")
                getExplainView().text =
                    "${getString(R.string.date_limit_to_change)} ${dtf.print(dateTime)}"
                getExplainView().setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        android.R.color.holo_orange_light
                    )
                )
            }

        }

        when (maintenanceCheckResponse?.status) {
            "regular" -> {

            }
            "good" -> {
            }
            "critical" -> {
            }
            "optimal" -> {
            }
            "bad" -> {
            }
            else -> {
            }
        }

    }

    /**
     * Single accessor for tvExplainLite, used for every explanation update in onStart.
     */
    fun getExplainView(): TextView {
        return this.tvExplainLite
    }


    /**
     * Detaches the presenter before the superclass teardown.
     */
    override fun onDestroy() {
        getPresenter().onDetach()
        super.onDestroy()
    }

    /**
     * Back and the Up arrow both close through finishAfterTransition, so the exit transition runs.
     */
    override fun onBackPressed() {
        finishAfterTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finishAfterTransition()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Request code 1099 only clears the selected items; every other code is passed to
     * resultHandler, which must be set before such a result arrives or the !! throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1099) {
            selectedItems.clear()

        } else {
            resultHandler!!.handleResult(requestCode, resultCode, data)
        }

    }

    override fun hideLoading() {
    }

    override fun showError(errorMsg: String) {
    }

}
