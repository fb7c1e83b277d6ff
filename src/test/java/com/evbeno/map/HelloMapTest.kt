package com.evbeno.map

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.map.MapLoadedListener
import app.maps.MapUtils
import com.evbeno.map.view.HelloMap
import com.evbeno.user.core.App
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapStandIn
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelloMapTest {
    private val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var loads = 0
    private var ready: GoogleMap? = null

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** As a screen does: the widget inflated (onFinishInflate asks for the map), listeners, onCreate, onResume. */
    private fun openMap(): HelloMap {
        val map = HelloMap(activity)
        activity.setContentView(map)
        View::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(map)
        map.mapLoadedListener = MapLoadedListener { loads++ }
        map.setMapReadyListener(OnMapReadyCallback { ready = it })
        map.onCreateMap(null, activity)
        idle()
        return map
    }

    @Test
    fun readyMapGetsTheStyleTheListenersAndTheUiSettings() {
        val map = openMap()
        assertNotNull(ready)
        assertSame(ready, map.getGoogleMap())
        assertTrue(MapStandIn.style(map.googleMap)!!.contains("\"featureType\": \"poi\""))
        assertFalse("light style", MapStandIn.style(map.googleMap)!!.contains("#242f3e"))
        // the loaded callback applied the settings and told the screen
        val ui = map.googleMap.uiSettings
        assertFalse(ui.isZoomControlsEnabled)
        assertTrue(ui.isCompassEnabled)
        assertFalse("showMyLocation is off", ui.isMyLocationButtonEnabled)
        assertFalse("no location permission", map.googleMap.isMyLocationEnabled)
        assertEquals(1, loads)
        // the label moved to the top end, like the SDK's logo
        val rules = (map.mapView.findViewWithTag<View>("GoogleWatermark").layoutParams as RelativeLayout.LayoutParams).rules
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP])
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM])
        map.onResume()
        assertEquals("every resume reloads", 2, loads)
    }

    @Test
    fun nightModePicksTheDarkStyle() {
        App.getInstance().themeManager.prefs.edit().putString("isNightModeEnabled", "ENABLED").commit()
        val map = openMap()
        assertTrue(MapStandIn.style(map.googleMap)!!.contains("#242f3e"))
    }

    @Test
    fun fitCameraToPointsCentresOnThemUnderTheZoomCap() {
        val map = openMap()
        val google = map.googleMap
        MapUtils.fitCameraToPoints(google, listOf(LatLng(40.0, -4.0), LatLng(40.2, -3.8)), activity)
        assertEquals(40.1, google.cameraPosition.target.latitude, 1e-9)
        assertEquals(-3.9, google.cameraPosition.target.longitude, 1e-9)
        assertEquals(18f, MapStandIn.maxZoomPreference(google))
        MapUtils.fitCameraToPoints(google, listOf(LatLng(41.0, 2.0)), activity)
        assertEquals(LatLng(41.0, 2.0), google.cameraPosition.target)
        assertEquals(18f, google.cameraPosition.zoom)
    }

    @Test
    fun fitCameraBeforeLayoutWaitsForTheMapToLoad() {
        val view = MapView(activity)
        var google: GoogleMap? = null
        view.getMapAsync { google = it }
        view.onCreate(null)
        idle()
        MapUtils.fitCameraToPoints(google!!, listOf(LatLng(10.0, 10.0), LatLng(12.0, 12.0)), activity)
        assertEquals(LatLng(0.0, 0.0), google!!.cameraPosition.target)
        activity.setContentView(view)
        idle()
        assertEquals(LatLng(11.0, 11.0), google!!.cameraPosition.target)
    }

    @Test
    fun withLocationTheMapShowsTheUserAndTheButtonCentresOnThem() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.42
            longitude = -3.7
        })
        val map = HelloMap(activity)
        map.setShowMyLocation(true)
        activity.setContentView(map)
        View::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(map)
        map.onCreate(null, activity)
        idle()
        assertTrue(map.isLocationEnabled())
        assertTrue(map.googleMap.isMyLocationEnabled)
        assertTrue(map.googleMap.uiSettings.isMyLocationButtonEnabled)

        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(0.0, 0.0), 5f))
        map.onResume()
        assertEquals(LatLng(40.42, -3.7), map.googleMap.cameraPosition.target)

        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(0.0, 0.0), 5f))
        val button = findText(map, "My location")!!
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        assertEquals(LatLng(40.42, -3.7), map.googleMap.cameraPosition.target)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    private fun findText(root: View, text: String): View? {
        if (root is android.widget.TextView && root.text.toString() == text) return root
        if (root is android.view.ViewGroup) {
            for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        }
        return null
    }
}
