/*
 * A custom view that inflates a layout holding a Google MapView, adds that layout to itself and
 * forwards the host activity's lifecycle calls to the MapView. After inflation it asks for the map
 * asynchronously, passing this view to a MapStyleCallback. onCreateMap has to run first, because
 * the later steps read parentActivity and locationManager, and reading an unset lateinit throws.
 * On resume, and in setUpLoadedCallback, it sets the my-location layer from permission and
 * ignoreUserPosition, notifies the loaded listener and starts the activity's postponed enter
 * transition. Many methods are aliases that read and write the same fields.
 */
package com.evbeno.map.view

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.MapView
import com.evbeno.user.core.App
import com.evbeno.user.ui.CustomView
import app.helpers.PermissionLists
import app.helpers.PermissionUtils
import app.map.MapLoadedListener
import app.map.MapStyleCallback
import com.google.android.gms.maps.OnMapReadyCallback
import app.maps.MapUtils
import com.google.android.gms.maps.GoogleMap
import app.maps2.applyDefaults

class HelloMap : CustomView {

    /**
     * Assigned only in initInflater; each lifecycle forwarder below throws if called before that.
     */
    lateinit var mapView: MapView
    /**
     * The getter is renamed because getGoogleMap() below would otherwise have the same JVM
     * signature.
     */
    @get:JvmName("googleMapProperty")
    lateinit var googleMap: GoogleMap
    /**
     * Set in onCreateMap; isGpsEnabled throws before that call.
     */
    private lateinit var locationManager: LocationManager
    /**
     * Only stored and read back through myPositionListener; nothing else here invokes it.
     */
    private var mapReadyListener: OnMapReadyCallback? = null

    /** The listener that MapStyleCallback tells once the map is set up. */
    val myPositionListener: OnMapReadyCallback? get() = mapReadyListener

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    internal lateinit var parentActivity: AppCompatActivity
    /**
     * The setter is renamed so it does not clash with setIgnoreUserPosition. When true, the
     * my-location layer stays off and onResume skips the camera fit.
     */
    @set:JvmName("ignoreUserPositionProperty")
    var ignoreUserPosition: Boolean = false
    /**
     * Read only by setUpLoadedCallback, where it controls the my-location button; onResume ignores
     * it.
     */
    @set:JvmName("showMyLocationProperty")
    var showMyLocation: Boolean = false

    /**
     * Both onResume and setUpLoadedCallback notify it, so one listener can be called several
     * times.
     */
    lateinit var isMapLoadedListener: MapLoadedListener

    var mapLoadedListener: MapLoadedListener
        get() = isMapLoadedListener
        @JvmName("mapLoadedListenerProperty") set(value) {
            isMapLoadedListener = value
        }

    private val zoomControlsEnabled = true
    /**
     * Read without an isInitialized check in onResume, so it must be set before onResume reaches
     * its location branch.
     */
    @set:JvmName("defaultMyLocationCallbackProperty")
    lateinit var defaultMyLocationCallback: GoogleMap.OnMyLocationButtonClickListener

    override fun initInflater() {
        super.initInflater()
        val inflater = layoutInflater
        viewRoot =
            inflater?.inflate(com.evbeno.map.R.layout.map_view, rootView as ViewGroup, false)
        viewRoot?.apply {
            mapView = findViewById(com.evbeno.map.R.id.google_map_view)
            addView(this)
        }
    }

    /**
     * Only the GPS provider counts, so network-only location reports false here and in
     * isLocationEnabled.
     */
    fun isGpsEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    val isGpsEnabled: Boolean @JvmName("gpsEnabledProperty") get() = isGpsEnabled()

    fun isLocationEnabled(): Boolean = isGpsEnabled()

    fun getGoogleMap(): GoogleMap = googleMap

    fun setIgnoreUserPosition(ignore: Boolean) {
        ignoreUserPosition = ignore
    }

    fun setShowMyLocation(show: Boolean) {
        showMyLocation = show
    }

    /**
     * clear() only removes what was drawn on the map. The MapView itself is released by onDestroy.
     */
    fun destroyMap() {
        googleMap.clear()
    }

    fun clearMap() = destroyMap()

    fun setUpCustomMyLocationClickListener(callback: GoogleMap.OnMyLocationButtonClickListener) {
        defaultMyLocationCallback = callback
    }

    fun setDefaultMyLocationCallback(callback: GoogleMap.OnMyLocationButtonClickListener) =
        setUpCustomMyLocationClickListener(callback)

    fun setMapReadyListener(listener: OnMapReadyCallback?) {
        mapReadyListener = listener
    }

    fun setOnMapReadyListener(listener: OnMapReadyCallback?) = setMapReadyListener(listener)

    fun onCreateMap(savedInstanceState: Bundle?, appCompatActivity: AppCompatActivity) {
        // The saved state goes to the MapView before the activity and location manager are stored.
        mapView.onCreate(savedInstanceState)
        parentActivity = appCompatActivity
        locationManager =
            parentActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    fun onCreate(savedInstanceState: Bundle?, appCompatActivity: AppCompatActivity) =
        onCreateMap(savedInstanceState, appCompatActivity)

    fun onDestroy() = mapView.onDestroy()

    fun onLowMemory() = mapView.onLowMemory()

    fun onPause() = mapView.onPause()

    fun onStart() = mapView.onStart()

    fun onStop() = mapView.onStop()

    fun onResume() {
        mapView.onResume()
        // Short-circuit order: permission first, then whether googleMap is set, and only then the
        // GPS query.
        if (PermissionUtils.hasPermissions(
                context,
                *PermissionLists.Location.fineLocationPermissions
            )
            && this::googleMap.isInitialized && isGpsEnabled()
        ) {
            googleMap.setMyLocationEnabled(!ignoreUserPosition)
            googleMap.setOnMyLocationButtonClickListener(defaultMyLocationCallback)
            if (!ignoreUserPosition) {
                if (App.instance.getLastKnownLocation() != null) {
                    // Fits the camera to a one-point list, the last known location, read twice
                    // from App.
                    MapUtils.fitCameraToPoints(
                        googleMap,
                        listOf(MapUtils.toLatLng(App.instance.getLastKnownLocation()!!)),
                        parentActivity
                    )
                }
            }
            // Runs only when all three conditions hold; otherwise only setUpLoadedCallback starts
            // the transition.
            parentActivity.startPostponedEnterTransition()
        }
        // Runs on every resume, whether or not permission is granted or the map is set.
        if (this::isMapLoadedListener.isInitialized) {
            isMapLoadedListener.onMapLoaded()
        }
    }

    fun setUpLoadedCallback() = setUpLoadedCallback(this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The map is requested only after inflation, so mapView must already be assigned by
        // initInflater.
        mapView.getMapAsync(MapStyleCallback(this))
    }

    // Keeps the parent from intercepting touches while the map is being dragged.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Only DOWN and UP are handled; other actions leave the parent's current setting as it is.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The result comes from super, so this view intercepts no more than a plain ViewGroup
        // would.
        return super.onInterceptTouchEvent(event)
    }

    companion object {

        // Applies the map UI settings once the map has finished loading.
        fun setUpLoadedCallback(it: HelloMap) {
            with(it) {
                // Unlike onResume, this does not check GPS; permission and ignoreUserPosition
                // alone decide.
                googleMap.setMyLocationEnabled(
                    PermissionUtils.hasPermissions(
                        context,
                        *PermissionLists.Location.fineLocationPermissions
                    ) &&
                            !ignoreUserPosition
                )
                googleMap.uiSettings.setScrollGesturesEnabled(zoomControlsEnabled)
                googleMap.uiSettings.setMapToolbarEnabled(true)
                googleMap.uiSettings.setCompassEnabled(true)
                googleMap.uiSettings.setZoomControlsEnabled(false)
                googleMap.uiSettings.applyDefaults()

                // Set after applyDefaults, so this is the last value this method writes for the
                // button.
                googleMap.uiSettings.setMyLocationButtonEnabled(showMyLocation)
                if (this::isMapLoadedListener.isInitialized) {
                    isMapLoadedListener.onMapLoaded()
                }
                // Needs parentActivity, so onCreateMap must already have run.
                parentActivity.startPostponedEnterTransition()
            }
        }
    }
}
