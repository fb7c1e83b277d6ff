/*
 * Shows the details of one maintenance repair item that arrives through the launching intent's
 * extras. onCreate binds the views, attaches the presenter and keeps the extras. Each onStart puts
 * the screen into its loading state and parses the "repairItem" JSON into a
 * MaintenanceRepairsResponse. It then fills the title, icon, remaining-life text, status colours
 * and date, and finally asks the presenter to recover the invoice by the item's rowKey. The
 * presenter is attached in onCreate and detached in onDestroy, so it only acts while the activity
 * exists.
 */
package com.evbeno.user.module.metrics.maintenance.activity.reapairdetail.view

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.data.network.module.maintenance.model.MaintenanceRepairsResponse
import com.evbeno.user.ui.images.ImageNavigatorView
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import i1.g_2
import ir.DialogHelper
import e2.h_2
import od.ImageLoader
import kd.PreferenceHelper
import pl.AuthStore
import ql.RepairInvoiceContract
import ql.RepairInvoicePresenter
import rd.BaseActivity2
import rl.RepairDetailView
import vd.BackClickListener
import vd.ExpandClickListener
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime

class RepairDetailActivity : BaseActivity2(), RepairDetailView {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Lazy, so it is built on first use in onCreate, when `this` can serve as the context for
     * PreferenceHelper.
     */
    private val presenter: RepairInvoiceContract by lazy {
        RepairInvoicePresenter(AuthStore(PreferenceHelper(this, "EVBENO_PREF"), ApiHelperImpl()))
    }

    private lateinit var leftArrowView: ImageView

    private lateinit var rightArrowView: ImageView

    private lateinit var indicatorView: ImageView

    private lateinit var iconView: ImageView

    private var shimmerLayout: ShimmerFrameLayout? = null

    private lateinit var statusView: TextView

    private lateinit var dateView: TextView

    private lateinit var explanationView: TextView

    private lateinit var imageNavigator: ImageNavigatorView

    private lateinit var appBarLayout: InsuranceCustomAppBarLayout

    private lateinit var contentLayout: LinearLayout

    /**
     * Captured in onCreate and dereferenced with !! throughout onStart, so starting this activity
     * without extras throws.
     */
    private var arguments: Bundle? = null

    /**
     * Assigned in onStart; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var repairsResponse: MaintenanceRepairsResponse

    override fun onBackPressed() {
        finishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.repair_detail_activity)
        presenter.onAttach(this)
        appBarLayout = findViewById(R.id.appBarLayout)
        iconView = findViewById(R.id.ivIcon)
        statusView = findViewById(R.id.tvStatus)
        indicatorView = findViewById(R.id.ivIndicator)
        leftArrowView = findViewById(R.id.ivLeftArrow)
        rightArrowView = findViewById(R.id.ivRightArrow2)
        val llLayout: LinearLayout = findViewById(R.id.ll)
        contentLayout = findViewById(R.id.content)
        shimmerLayout = findViewById(R.id.shimmer)
        dateView = findViewById(R.id.tvDate)
        explanationView = findViewById(R.id.tvExplainLite)
        imageNavigator = findViewById(R.id.imageNavigatorView)
        arguments = intent.extras
        setSupportActionBar(appBarLayout.toolbar)
        supportActionBar?.apply {
            s(true)
            t(true)
        }
    }

    /**
     * Position 0 is checked first, so a single-page pager at position 0 shows only the right
     * arrow, even though that page is also the last. If c() returns 3, position 2 shows only the
     * left arrow and position 1 shows both. With a null adapter, every non-zero position shows
     * both arrows.
     */
    fun updateArrows(position: Int) {
        if (position == 0) {
            leftArrowView.visibility = View.GONE
            rightArrowView.visibility = View.VISIBLE
        } else {
            val repairsImagesAdapter = imageNavigator.viewPager.adapter
            if (repairsImagesAdapter != null && position == repairsImagesAdapter.c() - 1) {
                leftArrowView.visibility = View.VISIBLE
                rightArrowView.visibility = View.GONE
            } else {
                leftArrowView.visibility = View.VISIBLE
                rightArrowView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The dialog action hides both the image navigator and the shimmer, so the screen then shows
     * neither images nor a loading placeholder.
     */
    override fun showRecoverError() {
        DialogHelper.showDialog(
            getString(R.string.dialog_error_title),
            getString(R.string.notbeen_posible_recoverinvoce),
            object : DialogHelper.DialogCallback {
                override fun onAction(dialog: h_2) {
                    imageNavigator.visibility = View.GONE
                    shimmerLayout?.visibility = View.GONE
                    dialog.C0(false, false)
                }
            })
    }


    override fun onSuccess() {
    }

    override fun onError(errorMsg: String) {
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy so the presenter drops this view while the activity is
        // still intact.
        presenter.onDettach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finishAfterTransition()
        }

        // Falls through to the superclass result even after finishing for the home button.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so returning to the screen shows the shimmer again, re-parses the
        // extras and requests the invoice again.
        contentLayout.invalidate()
        imageNavigator.visibility = View.GONE
        shimmerLayout?.visibility = View.VISIBLE
        leftArrowView.setOnClickListener(BackClickListener(this))
        rightArrowView.setOnClickListener(ExpandClickListener(this))

        // Parsed on each start from the "repairItem" extra, so a missing extra or malformed JSON
        // fails here before any field is filled.
        repairsResponse = gson.fromJson(arguments!!.getString("repairItem"),
            MaintenanceRepairsResponse::class.java
        )
        Log.d("itemmaintenance", repairsResponse.toString())
        supportActionBar?.y(arguments!!.getString("title"))
        appBarLayout.toolbar.title = arguments!!.getString("title")
        // The "icon" extra is appended to a fixed base path to form the image address.
        ImageLoader.with(this).load(("https://storage.example/userapp/"
                + arguments!!.getString("icon"))).F(iconView)

        // When present, the value is shown as an absolute number to two decimals. For example,
        // "-1250.5" becomes "1250.50 km", with the decimal separator taken from the default
        // locale. A non-numeric value throws NumberFormatException.
        if(arguments!!.getString("kmlife")!=null) {
            var text = resources.getString(R.string.thereis_useful_life)
            text += " " + String.format(
                "%.2f",
                Math.abs(arguments!!.getString("kmlife")!!.toDouble())
            ) + " km"
            explanationView.text = text
        }

        // Default text for a missing or unrecognised status, which also leaves the text and
        // indicator colours unchanged.
        statusView.text = getString(R.string.optimum_state)
        // The statuses map onto three colours: "critical" and "bad" use the danger colour,
        // "regular" uses the alert colour, and "good" and "optimal" use the optimum colour.
        when (arguments!!.getString("status")){
           "critical" -> {
               explanationView.setTextColor(g_2.b(applicationContext,
                   R.color.maintenanceDangerColor))
               statusView.text = getString(R.string.critical_state)
               indicatorView.setBackgroundColor(g_2.b(applicationContext,
                   R.color.maintenanceDangerColor))
           }
            "bad" -> {
                explanationView.setTextColor(g_2.b(applicationContext,
                    R.color.maintenanceDangerColor))
                statusView.text = getString(R.string.bad_state)
                indicatorView.setBackgroundColor(g_2.b(applicationContext,
                    R.color.maintenanceDangerColor))
            }
            "regular" -> {
                explanationView.setTextColor(g_2.b(applicationContext,
                    R.color.maintenanceAlertColor))
                statusView.text = getString(R.string.regular_state)
                indicatorView.setBackgroundColor(g_2.b(applicationContext,
                    R.color.maintenanceAlertColor))
            }
            "good" -> {
                explanationView.setTextColor(g_2.b(applicationContext,
                    R.color.maintenanceOptimumColor))
                statusView.text = getString(R.string.good_state)
                indicatorView.setBackgroundColor(g_2.b(applicationContext,
                    R.color.maintenanceOptimumColor))
            }
            "optimal" -> {
                explanationView.setTextColor(g_2.b(applicationContext,
                    R.color.maintenanceOptimumColor))
                statusView.text = getString(R.string.optimum_state)
                indicatorView.setBackgroundColor(g_2.b(applicationContext,
                    R.color.maintenanceOptimumColor))
            }
        }
        // The timestamp goes through a Joda DateTime and Calendar before formatting as
        // day/month/year. Any exception during this conversion is printed and leaves the date
        // blank instead of crashing.
        dateView.text =
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).let {
                try {
                    it.format(
                        DateTime(repairsResponse.timestamp)
                            .toCalendar(Locale.getDefault()).time
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
        // The request starts only after every field is filled, while the shimmer is still visible.
        presenter.recoverInvoice(repairsResponse.rowKey)
    }



}
