/*
 * Hosts a map screen where the user draws a geofence, either as a circle (one centre marker plus a
 * radius) or as a polygon (tapped markers joined edge by edge), or views a stored one.
 * onCreateView inflates the binding and prepares the map view, and setupViews wires the map-ready
 * callback, the shape and radius controls, and the buttons, then observes the view model's state
 * and events. Each time the fragment resumes, it asks the view model for create-mode data or for
 * the geofence whose id came in the navigation arguments. The draw and clear methods share the
 * marker list, the edge polylines and the current circle and polygon, and they keep these in step
 * with the button states.
 */
package com.evbeno.geofencing.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.BaseFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.evbeno.geofencing.R
import com.evbeno.user.core.App
import databinding.FragmentGeofenceBinding
import geofence.ui.ConfirmDialogFragment
import app.geofence.ui.GeofenceClickListener
import app.geofence.ui.FadeOutRunnable
import geofence.ui.GeofenceActionClickListener
import app.geofence.ui.GeofenceFragmentArgs
import app.geofence.ui.GeofenceShapeListener
import app.geofence.ui.GeofenceStateHandler
import app.geofence.ui.GeofenceUiUpdater
import app.geofence.ui.lastLocationCameraUpdate
import app.geofence.ui.MapReadyCallback
import app.geofence.ui.RadiusSeekBarListener
import app.geofence.GeoMode
import app.geofence.Geofence
import app.geofence.GeofenceShape
import helpers.PermissionConstants
import app.helpers.PermissionUtils
import app.helpers.TextUtils2
import kotlinx.coroutines.launch
import app.maps.MapUtils
import app.viewmodel3.GeofenceViewModel
import app.geofence2.GeofenceZoneHelper

class GeofenceFragment : BaseFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; every member dereferences it with !!, so
     * any call outside that window throws.
     */
    var binding: FragmentGeofenceBinding? = null
    lateinit var viewRoot: ConstraintLayout

    var googleMap: GoogleMap? = null
    var mapController: ConfirmDialogFragment? = null
    var geofenceCircle: Circle? = null
    var geofencePolygon: Polygon? = null
    /**
     * drawCircle reads this, so it must be assigned before a circle is drawn or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var mGeoMode: GeoMode
    /**
     * Markers in the order they were placed; a circle uses only one centre marker, and
     * showGeofence replaces the whole list object.
     */
    var geoMarkerList: ArrayList<Marker> = arrayListOf()
    /**
     * One polyline per edge between consecutive markers, so n markers give n−1 lines.
     */
    var routePolylines: ArrayList<Polyline> = arrayListOf()

    /**
     * Registration happens in the constructor, which satisfies the rule that launchers are
     * registered before the fragment is created; each callback hands this fragment to a companion
     * function.
     */
    init {
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
            onLocationPermissionResult(this, result)
        }

        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            onPermissionsResult(this, result)
        }
    }

    companion object {
        /** The answer of the location settings request (GeofenceCallback mode 1). */
        @JvmStatic
        fun onLocationPermissionResult(fragment: GeofenceFragment, result: ActivityResult) = with(fragment) {
            // The decision comes from the current map and permission state; the returned result is
            // not read.
            if (binding!!.map.isLocationEnabled()) {
                if (PermissionUtils.hasPermissions(
                        viewRoot.context,
                        *PermissionConstants.fineLocationPermissions)
                ) {
                    startLocationJob()
                }
            }
        }

        /** The answer of the location permission request (GeofenceCallback mode 0). */
        @JvmStatic
        fun onPermissionsResult(fragment: GeofenceFragment, result: Map<String, Boolean>) = with(fragment) {
            // Only the first refused entry in the map's iteration order is requested again, e.g.
            // {FINE=false, COARSE=true} re-requests FINE and returns without starting location.
            if (result.containsValue(false)) {
                // Ask again for the first permission that was refused
                for ((permission, isGranted) in result) {
                    if (!isGranted) {
                        PermissionUtils.requestPermissions(baseActivity!!, permission)
                        return@with
                    }
                }
            }
            // When everything is granted, location starts only once googleMap is non-null and the
            // map reports location enabled.
            googleMap?.let {
                binding!!.run {
                    if (map.isLocationEnabled()) {
                        startLocationJob()
                    }
                }
            }
        }
    }

    /**
     * Supplies the marker icon for both the circle and polygon drawing paths.
     */
    var geoShape: GeofenceShape = GeofenceShape.CIRCLE

    /**
     * Navigation arguments that supply geofenceId and isGeofenceActive.
     */
    val sessionViewModel by navArgs<GeofenceFragmentArgs>()
    val geofenceViewModel by viewModels<GeofenceViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGeofenceBinding.inflate(inflater, container, false)
        viewRoot = binding!!.root
        // A failure here is printed and ignored, so view creation still continues.
        try {
            MapsInitializer.initialize(viewRoot.context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding!!.map.setShowMyLocation(true)
        // The map view's lifecycle is forwarded by hand from onResume, onPause, onLowMemory and
        // onDestroyView.
        binding!!.map.onCreate(savedInstanceState, baseActivity!!)
        return viewRoot
    }

    /**
     * A circle has a single centre marker, so an existing circle is cleared first; that step also
     * disables undo and clear, which are turned back on below. showGeofence passes the stored
     * radius times 1000, e.g. 2 becomes 2000.0.
     */
    fun drawCircle(googleMap: GoogleMap, latLng: LatLng, radius: Double) {
        if (geofenceCircle != null) {
            removeFirstMarker()
        }
        val b = binding!!
        b.saveFab.isVisible = mGeoMode != GeoMode.READ
        b.undoButton.isEnabled = true
        b.clearButton.isEnabled = true
        val marker = MapUtils.addMarker(googleMap, latLng, geoShape.markerIcon)
        geoMarkerList.add(marker)
        val circle = googleMap.addCircle(GeofenceZoneHelper.getCircleOptions(latLng, radius))
        geofenceCircle = circle
        MapUtils.moveCameraWithZoom(googleMap, circle)
    }

    /**
     * Markers are refused once a polygon exists or when the new edge would cross the outline. From
     * the second marker on, each tap joins the previous marker to the new one, e.g. the third tap
     * draws an edge from index 1 to index 2.
     */
    fun addMarker(googleMap: GoogleMap, latLng: LatLng) {
        if (geofencePolygon != null) {
            showMessage(TextUtils2.stripHtml(getString(R.string.cant_add_marker_geofence)))
            return
        }
        // The new edge must not cross any earlier edge of the outline
        if (GeofenceZoneHelper.hasIntersection(googleMap, latLng, geoMarkerList)) {
            showMessage(TextUtils2.stripHtml(getString(R.string.cant_intersect_geofence)))
            return
        }
        val marker = MapUtils.addMarker(googleMap, latLng, geoShape.markerIcon)
        geoMarkerList.add(marker)
        binding!!.deleteMarkersFab.isVisible = true
        if (geoMarkerList.size > 1) {
            binding!!.saveFab.isVisible = true
            routePolylines.add(
                googleMap.addPolyline(
                    GeofenceZoneHelper.createPolylineOptions(
                        geoMarkerList[geoMarkerList.size - 2],
                        geoMarkerList[geoMarkerList.size - 1]
                    )
                )
            )
        }
    }

    /**
     * Takes out only the marker at index 0, then calls the map's clearMap and drops the circle.
     * The buttons are disabled even when the list is already empty.
     */
    fun removeFirstMarker() {
        binding!!.run {
            if (geoMarkerList.isNotEmpty()) {
                val marker = geoMarkerList[0]
                geoMarkerList.remove(marker)
                marker.remove()
                map.clearMap()
                geofenceCircle?.let {
                    it.remove()
                    geofenceCircle = null
                }
            }
            deleteMarkersFab.isVisible = false
            clearButton.isEnabled = false
            undoButton.isEnabled = false
        }
    }

    /**
     * Polylines are dropped from the list without being removed one by one, so what stays on
     * screen depends on map.clearMap. Nothing changes while the marker list is empty, apart from
     * the button states.
     */
    fun clearGeofences() {
        binding!!.run {
            if (geoMarkerList.isNotEmpty()) {
                geoMarkerList.clear()
                routePolylines.clear()
                map.clearMap()
                geofencePolygon?.let {
                    it.remove()
                    geofencePolygon = null
                }
            }
            deleteMarkersFab.isVisible = false
            clearButton.isEnabled = false
            undoButton.isEnabled = false
        }
    }

    /**
     * Shows a stored geofence. The delete button appears only when the arguments say the geofence
     * is not active, and the view model is switched to the stored shape.
     */
    fun showGeofence(geofence: Geofence, googleMap: GoogleMap) {
        val b = binding!!
        b.hintLayout.isVisible = false
        val deleteButton = b.deleteButton
        deleteButton.isVisible = !sessionViewModel.isGeofenceActive
        geofenceViewModel.changeShape(geofence.geofenceType)
        deleteButton.setOnClickListener(GeofenceClickListener(this, 1))
        // The stored geofence's own button switches the map to editing it.
        b.settingsButton.setOnClickListener(GeofenceActionClickListener(this, geofence, 1))
        if (geofence.geofenceType == GeofenceShape.CIRCLE) {
            b.circleRadioButton.isEnabled = true
            // The seek bar takes the raw stored radius, while drawCircle takes it multiplied by
            // 1000.
            b.radiusSeekBar.progress = geofence.radius
            drawCircle(googleMap, LatLng(geofence.lat, geofence.lng), (geofence.radius * 1000).toDouble())
        } else {
            // Polygon path: markers are rebuilt from the geofence, and consecutive coordinates are
            // joined, so 5 points give 4 teal segments.
            geoMarkerList = GeofenceZoneHelper.markersFromGeofence(geofence, googleMap)
            val coordinates = geofence.getPointsWithoutLast()
            val polylineList = arrayListOf<Polyline>()
            for (i in 0 until (coordinates.length() - 1)) {
                val coord1 = coordinates.getJSONArray(i)
                val coord2 = coordinates.getJSONArray(i + 1)
                // Each stored coordinate is read longitude first, at index 0, then latitude, at
                // index 1.
                val startLatLng = LatLng(coord1.getDouble(1), coord1.getDouble(0))
                val endLatLng = LatLng(coord2.getDouble(1), coord2.getDouble(0))
                val polylineOptions =
                    PolylineOptions()
                        .width(GeofenceZoneHelper.POLYLINE_WIDTH)
                        .add(startLatLng)
                        .add(endLatLng)
                        .color(ContextCompat.getColor(App.instance, R.color.teal))
                polylineList.add(googleMap.addPolyline(polylineOptions))
            }
            routePolylines = polylineList
            // The polygon is built from the rebuilt markers, the camera fits it, and the
            // delete-markers button is hidden because the outline is already complete.
            geofencePolygon = GeofenceZoneHelper.addPolygon(googleMap, geoMarkerList)
            MapUtils.fitCameraToCoordinates(googleMap, geofencePolygon!!, viewRoot.context)
            b.deleteMarkersFab.isVisible = false
            b.polygonRadioButton.isEnabled = true
        }
    }

    override fun setupViews() {
        setMapListener()
        binding!!.run {
            shapeRadioGroup.setOnCheckedChangeListener(GeofenceShapeListener(this@GeofenceFragment))
            radiusSeekBar.setOnSeekBarChangeListener(RadiusSeekBarListener(this, this@GeofenceFragment))
            // The integer tells the shared listener what to do: 2 saves, 3 updates, any other
            // value above 1 clears the drawing.
            clearButton.setOnClickListener(GeofenceClickListener(this@GeofenceFragment, 4))
            updateButton.setOnClickListener(GeofenceClickListener(this@GeofenceFragment, 3))
            undoButton.setOnClickListener(GeofenceClickListener(this@GeofenceFragment, 5))
            deleteMarkersFab.setOnClickListener(GeofenceClickListener(this@GeofenceFragment, 6))
            saveFab.setOnClickListener(GeofenceClickListener(this@GeofenceFragment, 2))
        }
        // Both observers are bound to the fragment itself as lifecycle owner. UI state goes to
        // GeofenceUiUpdater and one-off events go to GeofenceStateHandler.
        geofenceViewModel.state.observe(this, Observer(GeofenceUiUpdater(this)))
        geofenceViewModel.events.observe(this, Observer(GeofenceStateHandler(this)))
    }

    override fun onResume() {
        super.onResume()
        binding!!.map.onResume()
        // Data is requested again on every resume: a null id means create mode, otherwise the
        // geofence with that id is loaded.
        if (sessionViewModel.geofenceId == null) {
            geofenceViewModel.verifyingGeofenceData(GeoMode.CREATE)
        } else {
            geofenceViewModel.updateGeofenceData(sessionViewModel.geofenceId!!)
        }
        // Location starts only when the map reports location enabled and fine location permissions
        // are already held.
        if (binding!!.map.isLocationEnabled()) {
            if (PermissionUtils.hasPermissions(
                    viewRoot.context,
                    *PermissionConstants.fineLocationPermissions)
            ) {
                startLocationJob()
            }
        }
    }

    /**
     * The map is paused before the fragment's own pause.
     */
    override fun onPause() {
        binding!!.map.onPause()
        super.onPause()
    }

    override fun onLowMemory() {
        binding!!.map.onLowMemory()
        super.onLowMemory()
    }

    /**
     * The map is destroyed while the binding still exists; after this, any call that uses
     * binding!! throws.
     */
    override fun onDestroyView() {
        binding!!.map.onDestroy()
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs in lifecycleScope, so the camera update is cancelled when the fragment's lifecycle is
     * destroyed.
     */
    fun startLocationJob() {
        lifecycleScope.launch { lastLocationCameraUpdate(this@GeofenceFragment) }
    }

    fun setMapListener() {
        binding!!.map.setMapReadyListener(MapReadyCallback(this))
    }

    /**
     * Fades the message layout in to full opacity over 500 ms, then runs FadeOutRunnable when the
     * animation ends.
     */
    fun showMessage(textMessage: String) {
        with(binding!!) {
            messageText.text = textMessage
            messageLayout.animate().alpha(1f).setDuration(500).withEndAction(FadeOutRunnable(messageLayout, 1))
        }
    }
}
