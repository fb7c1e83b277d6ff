/*
 * Shows one stored route on a map with a bottom sheet, reading the route from the local database
 * by the routeId extra and copying its fields into a RouteResponse held by the activity. onCreate
 * runs in a fixed order: layout and presenter, view lookups, status bar, map initialization, map
 * onCreate, then the database read. Toolbar, bottom sheet, map and click listeners are set up only
 * when the key is present and the row exists; a missing row shows a toast and finishes. Pause,
 * resume, low memory and destroy are forwarded to mapView, and the presenter is attached in
 * onCreate and detached in onDestroy.
 */
package com.evbeno.user.module.metrics.route.activity.routedetail.view

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.evbeno.user.R
import com.evbeno.user.data.database.AppDatabase
import com.evbeno.user.data.model.Location
import com.evbeno.user.data.model.Pagination
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.data.network.module.route.model.RouteResponse
import com.evbeno.user.ui.maps.CustomMapView
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import base.BaseActivity3
import listeners.BackClickListener
import listeners.ExpandClickListener
import maps.MapInitializer
import preferences.PreferenceHelper
import presentation.RouteDetailPresenter
import repository.RouteRepository
import routedetail.BottomSheetCallback
import routedetail.OnMapReadyListener
import routedetail.RouteDetailView

class RouteDetailActivity : BaseActivity3(), RouteDetailView {

    var appBarLayout: InsuranceCustomAppBarLayout? = null
    var animationView: LottieAnimationView? = null
    var cardViewAnimation: CardView? = null
    var noRoutePointsLayout: LinearLayout? = null
    /**
     * Assigned only in onCreate's found-route branch; reading it before that, or after the route
     * was missing, throws because it is lateinit.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    var expandLayout: LinearLayout? = null
    var bottomSheet: LinearLayout? = null
    var mapView: CustomMapView? = null
    var backButton: ImageView? = null

    var extras: Bundle? = null
    var routeResponse: RouteResponse? = null
    var selectedTab = DEFAULT_VALUE
    /**
     * Created lazily on first access, which is attachView in onCreate; its repository gets a
     * PreferenceHelper for EVBENO_PREF and an ApiHelperImpl.
     */
    val presenter by lazy {
        RouteDetailPresenter(
            RouteRepository(
                PreferenceHelper(
                    this,
                    "EVBENO_PREF"
                ), ApiHelperImpl()
            )
        )
    }

    var pathPoints = arrayListOf<Any>()
    var pendingTask: Runnable? = null
    val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_detail_activity)
        presenter.attachView(this)
        appBarLayout = findViewById(R.id.appBarLayout)
        animationView = findViewById(R.id.animationView)
        cardViewAnimation = findViewById(R.id.cardViewAnimation)
        noRoutePointsLayout = findViewById(R.id.ll_noroutepoints)
        bottomSheet = findViewById(R.id.bottomSheet)

        bottomSheet?.apply {
            tabLayout = findViewById(R.id.tabLayout)
            viewPager = findViewById(R.id.viewPager)
            expandLayout = findViewById(R.id.imgExpand)
        }
        mapView = findViewById(R.id.customMapView)
        backButton = findViewById(R.id.ivBack)

        val window = window
        window.statusBarColor = resources.getColor(R.color.primaryColor)
        val view: View = window.decorView
        // Setting 0 clears every system UI flag previously set on the decor view.
        view.systemUiVisibility = 0
        // Failures are printed and swallowed so onCreate continues to the map and route setup.
        try {
            MapInitializer.initialize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The inner map view gets the saved state here, starting the forwarding that onPause,
        // onResume, onLowMemory and onDestroy continue.
        mapView?.mapView?.onCreate(savedInstanceState)

        extras = intent.extras

        // Without a routeId key nothing below runs: no toolbar, sheet or listeners are set up and
        // the activity stays open.
        if (extras!!.containsKey("routeId")) {
            val routeDb =
                AppDatabase.getInstance(this)
            val routeDao = routeDb.routeDao()
            // A null result means no row for that id and leads to the toast-and-finish branch.
            val routeEntity = routeDao.getRouteById(extras!!.getLong("routeId"))
            // Built as a local and stored in the field only after every value is copied.
            val routeResponse = RouteResponse()
            if (routeEntity != null) {
                routeResponse.setStartTime(routeEntity.startTime)
                routeResponse.setFinalTime(routeEntity.finalTime)
                routeResponse.setFinalTime(routeEntity.finalTime)
                routeResponse.setOriginLocation(Location(routeEntity.originLatitude, routeEntity.originLongitude))
                routeResponse.setOriginAddress(routeEntity.originAddress)
                routeResponse.setDestinationLocation(Location(routeEntity.destinationLatitude, routeEntity.destinationLongitude))
                routeResponse.setDestinationAddress(routeEntity.destinationAddress)
                routeResponse.setDistance(routeEntity.distance)
                routeResponse.setNoUrbanPercentTime(routeEntity.noUrbanPercentTime)
                routeResponse.setNoUrbanPercentDistance(routeEntity.noUrbanPercentDistance)
                routeResponse.setUrbanPercentTime(routeEntity.urbanPercentTime)
                routeResponse.setUrbanPercentDistance(routeEntity.urbanPercentDistance)
                // A new Pagination is created with only the stored reference set.
                val pagination = Pagination()
                pagination.setReference(routeEntity.paginationReference)
                routeResponse.setPagination(pagination)
                this.routeResponse = routeResponse

                setSupportActionBar(appBarLayout?.toolbar)
                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(true)
                    title = getString(R.string.paths)
                }

                // Starts in the animation state: animation and its card visible, the
                // no-route-points layout gone.
                animationView?.visibility = View.VISIBLE
                cardViewAnimation?.visibility = View.VISIBLE
                noRoutePointsLayout?.visibility = View.GONE

                // BottomSheetBehavior.from throws unless the sheet's layout params carry a
                // BottomSheetBehavior, as when its parent is a CoordinatorLayout.
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)

                // The sheet callback, map listener, back listener and expand listener are each
                // handed this activity as their only argument.
                val callback = BottomSheetCallback(this)
                bottomSheetBehavior.addBottomSheetCallback(callback)

                mapView?.setDefaultCardRadius()
                mapView?.setMapListener(OnMapReadyListener(this))
                backButton?.setOnClickListener(BackClickListener(this))

                // move the Google watermark to the top start corner of the map
                val googleWaterMark = mapView!!.findViewWithTag<View?>("GoogleWatermark")
                googleWaterMark?.let {
                    val rlp = it.layoutParams as RelativeLayout.LayoutParams
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                    googleWaterMark.layoutParams = rlp
                }

                expandLayout?.setOnClickListener(ExpandClickListener(this))
            } else {
                // Reached when the database has no row for the given routeId.
                Toast.makeText(this, getText(R.string.video_route_fail), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Map and presenter are released before the base class tears the activity down.
        mapView?.destroyMap()
        presenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Finishes with the exit transition instead of the default back handling.
        finishAfterTransition()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the same way as back; super is still called and its result
        // returned for every item.
        if (item.itemId == android.R.id.home) {
            finishAfterTransition()
        }
        return super.onOptionsItemSelected(item)
    }



    override fun onRouteLoaded() {
        // not handle this event at this implementation
    }

    override fun onError(errorMsg: String) {
        // not handle this event at this implementation
    }


    override fun onPause() {
        // The map is paused before the base class pauses, and on resume it is resumed before the
        // base class resumes.
        mapView?.pauseMap()
        super.onPause()
    }

    override fun onResume() {
        mapView?.resumeMap()
        super.onResume()
    }

    override fun onLowMemory() {
        mapView?.onLowMemoryMap()
        super.onLowMemory()
    }

    companion object {
        /**
         * Initial value of selectedTab.
         */
        const val DEFAULT_VALUE = 0
    }


}
