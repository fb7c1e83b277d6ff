/*
 * Shows a stored route on a map, with a bottom sheet where the user picks a video type. onCreate
 * hands this activity to small listener objects for the sheet's radio group and buttons, the
 * sheet's callback and the map. When the intent carries a route id, it copies that database row
 * into the shared route object and sets up the toolbar, sheet and watermark. When the intent
 * carries a point list, it wraps each point with a fixed colour into points and posts a runnable
 * 100 ms later. The activity forwards lifecycle callbacks to the custom map view.
 */
package com.evbeno.user.module.metrics.route.activity.typevideoactivity

import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import base.BaseActivity3
import clicks.BackClickListener
import clicks.ExpandClickListener
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.evbeno.user.R
import com.evbeno.user.data.database.AppDatabase
import com.evbeno.user.data.model.Location
import com.evbeno.user.data.model.Pagination
import com.evbeno.user.data.network.module.route.model.RouteResponse
import com.evbeno.user.ui.maps.CustomMapView
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import typevideo.BottomSheetListener
import typevideo.DelayedPointsRunnable
import typevideo.MapEventListener
import typevideo.RadioCheckListener
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class TypeVideoActivity :
    BaseActivity3() {
    var appBarLayout: InsuranceCustomAppBarLayout? = null
    var expandLayout: LinearLayout? = null
    var bottomSheetLayout: LinearLayout? = null
    var mapView: CustomMapView? = null
    var backButton: ImageView? = null
    var routeExtras: Bundle? = null
    var routeResponse: RouteResponse? = null
    var typeRadioGroup: RadioGroup? = null
    var infoText: TextView? = null
    var videoButton: MaterialButton? = null
    /**
     * Assigned only at the end of onCreate, so reading it earlier throws because it is still
     * uninitialised.
     */
    lateinit var wifiManager: WifiManager
    var pendingRequest: y7.c_2? = null
    var delayMs: Long? = null
    var selectedType: Int? = null
    var lastUpdateTime: Long? = null

    var finalTime: Long? = null
    var startTime: Long? = null
    var routeLoaded = false
    var pendingIndex = 0
    var pendingRunnable: Runnable? = null


    /**
     * Gets one wrapped entry per LatLng from the intent's point list, in the list's order, with
     * the same colour for each.
     */
    var points: MutableList<Any> = ArrayList()
    var polylineOptions: ArrayList<Any> = ArrayList()
    /**
     * Filled field by field from the database row in onCreate; routeResponse is then set to this
     * same instance, so both names see the same data.
     */
    val route = RouteResponse()
    val handler = Handler()


    /**
     * Applies the haversine formula to the two coordinates, read from the a and b fields as
     * latitude and longitude in degrees, and returns the great-circle distance.
     */
    fun haversineDistance(StartP: LatLng, secondPos: LatLng): Double {
        val firstLat = StartP.a;
        val firstLng = StartP.b
        val secondLat = secondPos.a;
        val secondLng = secondPos.b
        val earthRadius = 6371

        val dLat = Math.toRadians(secondLat - firstLat)
        val dLng = Math.toRadians(secondLng - firstLng)

        // a is the squared half-chord between the points; c below turns it into the central angle
        // in radians.
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(firstLat)) * cos(
            Math.toRadians(
                secondLat
            )
        ) * sin(dLng / 2) * sin(dLng / 2)

        val c = 2 * asin(sqrt(a))

        // The radius of 6371 gives kilometres: for points one degree of latitude apart, c is about
        // 0.017453 and the result is about 111.19.
        val distance = earthRadius * c

        val formatter = DecimalFormat("####")
        val qui = distance / 1
        val quo = formatter.format(qui).toInt()
        val restoKm = distance % 1000
        val restoM = formatter.format(restoKm).toInt()

        return (distance)
    }


    companion object {

        const val DEFAULT_SPEED_MODE = 0
    }


    override fun onEmpty() {}

    override fun onError(errorMsg: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.type_video_activity)
        delayMs = 3

        appBarLayout = findViewById(R.id.appBarLayout)

        bottomSheetLayout = findViewById(R.id.bottomSheet)

        // When the layout has no bottomSheet view, the sheet's child views stay null, but the
        // routeId branch below still calls bottomSheetLayout!!, so that branch relies on this
        // view.
        if(bottomSheetLayout != null){
            expandLayout = bottomSheetLayout!!.findViewById(R.id.imgExpand)
            infoText = bottomSheetLayout!!.findViewById(R.id.info_type_video)
            typeRadioGroup = bottomSheetLayout!!.findViewById(R.id.rb_type_video)
            val checkedButton: RadioButton? =
                typeRadioGroup!!.findViewById(typeRadioGroup!!.checkedRadioButtonId)
            videoButton = bottomSheetLayout!!.findViewById(R.id.btnVideo)
            infoText?.text = getString(R.string.all_points_info)
            // This button gets the activity-based ExpandClickListener, while expandLayout later
            // gets the one built from the bottom sheet behavior.
            videoButton?.setOnClickListener(ExpandClickListener(this))
            typeRadioGroup?.setOnCheckedChangeListener(RadioCheckListener(this))
        }

        mapView = findViewById(R.id.customMapView)

        backButton = findViewById(R.id.ivBack)

        // Add this code to apply the primary color as the status bar color
        val window: Window = this.window

        val primaryColor: Int = resources.getColor(R.color.primaryColor)
        window.setStatusBarColor(primaryColor)

        // Add this code to make the status bar icons white
        val decorView = window.decorView
        decorView.systemUiVisibility = 0;

        // A failure here is only printed, and the rest of the setup still runs.
        try {
            w7.i_2.a(this)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        // The saved state reaches the inner map view here, before the map listener and card radius
        // are set below.
        mapView?.mapView?.b(savedInstanceState)

        // Both default to 0, so they are non-null even when the intent has no routeId.
        startTime = 0
        finalTime = 0

        // Throws if the activity was started without extras; both branches below read them.
        routeExtras = getIntent().getExtras()!!
        if (routeExtras!!.containsKey("routeId")) {

            // The !! throws when no stored route has this id.
            val route = AppDatabase.getInstance(this).routeDao()
                .get(routeExtras!!.getLong("routeId"))!!

            this.route.startTime = route.startTime
            this.route.finalTime = route.finalTime
            this.route.originLocation = Location(route.originLatitude, route.originLongitude)
            this.route.originAddress = route.originAddress
            this.route.destinationLocation =
                Location(route.destinationLatitude, route.destinationLongitude)
            this.route.destinationAddress = route.destinationAddress
            this.route.distance = route.distanceString
            this.route.noUrbanPercentTime = route.noUrbanPercentTime
            this.route.noUrbanPercentDistance = route.noUrbanPercentDistance
            this.route.urbanPercentTime = route.urbanPercentTime
            this.route.urbanPercentDistance = route.urbanPercentDistance
            // The stored page value is wrapped in a new Pagination before being attached to the
            // route.
            val pagination = Pagination()
            pagination.setPage(route.pagination)
            this.route.pagination = pagination

            routeResponse = this.route
            startTime = routeResponse!!.startTime
            finalTime = this.route.finalTime
            val routeDuration = this.route.finalTime!! - this.route.startTime!!

            setSupportActionBar(appBarLayout?.toolbar)
            val actionBar: ActionBar? = getSupportActionBar()
            if (actionBar != null) {
                actionBar.s(true)
                actionBar.t(true)
                actionBar.y(getString(R.string.chose_section))
            }

            // The sheet behavior is shared by the sheet callback and the expand row's click
            // listener, so both act on the same sheet.
            val bottomSheetBehavior =
                BottomSheetBehavior.from(bottomSheetLayout!!)

            bottomSheetBehavior.addBottomSheetCallback(BottomSheetListener(this))

            mapView?.setDefaultCardRadius()

            mapView?.mapListener = MapEventListener(this)

            backButton?.setOnClickListener(BackClickListener(this))

            val googleWatermark =
                mapView!!.findViewWithTag<View>("GoogleWatermark")
            // Anchor value 0 removes a rule and -1 (RelativeLayout.TRUE) adds it, so the watermark
            // moves from the bottom-left corner to the top-start corner of its parent.
            if (googleWatermark != null) {
                val layoutParams = googleWatermark.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                googleWatermark.layoutParams = layoutParams
            }

            expandLayout?.setOnClickListener(
                ExpandClickListener(
                    bottomSheetBehavior
                )
            )


        }
        // Checked independently of routeId, so an intent may trigger both branches, either one or
        // neither.
        if (routeExtras!!.containsKey("listadoPuntos")) {

            val puntitos: ArrayList<LatLng> =
                routeExtras!!.getParcelableArrayList("listadoPuntos")!!
            for (point in puntitos) {
                points.add(
                    s1.c_2(
                        point,
                        Color.parseColor("#018bed")
                    )
                )
            }
            // Posted through a new Handler rather than the handler field, and starting at index 0.
            Handler().postDelayed(DelayedPointsRunnable(this, 0), 100)
        }

        // Taken from the application context instead of the activity.
        wifiManager = getApplicationContext()?.getSystemService(WIFI_SERVICE) as WifiManager


    }

    /**
     * Finishes with the exit transition instead of the default back handling.
     */
    override fun onBackPressed() {
        finishAfterTransition()
    }

    /**
     * The map is torn down before the superclass finishes destroying the activity.
     */
    override fun onDestroy() {
        mapView?.destroyMap()
        super.onDestroy()
    }

    override fun onLowMemory() {
        mapView?.resumeMap()
        super.onLowMemory()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's up arrow also ends the screen with a transition, and the item is still
        // passed on to the superclass.
        if (menuItem.itemId == android.R.id.home) {
            finishAfterTransition()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        mapView?.pauseMap()
        super.onPause()
    }

    override fun onResume() {
        mapView?.resumeMap()
        super.onResume()
    }

}
