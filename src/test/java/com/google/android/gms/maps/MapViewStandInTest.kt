package com.google.android.gms.maps

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapViewStandInTest {
    private lateinit var activity: Activity

    @Before
    fun open() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A MapView on screen (laid out), created, with its map. */
    private fun shownMap(): Pair<MapView, GoogleMap> {
        val view = MapView(activity)
        activity.setContentView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        var map: GoogleMap? = null
        view.getMapAsync { map = it }
        view.onCreate(null)
        idle()
        return view to map!!
    }

    @Test
    fun theMapComesAfterOnCreateOnTheMainLooper() {
        val view = MapView(activity)
        val got = mutableListOf<GoogleMap>()
        view.getMapAsync { got.add(it) }
        idle()
        assertTrue("no map before onCreate", got.isEmpty())
        view.onCreate(null)
        assertTrue("posted, not called at once", got.isEmpty())
        idle()
        assertEquals(1, got.size)
        view.getMapAsync { got.add(it) }
        idle()
        assertEquals(2, got.size)
        assertSame(got[0], got[1])
    }

    @Test
    fun onDestroyDropsWhatIsPending() {
        val view = MapView(activity)
        var called = false
        view.getMapAsync { called = true }
        view.onCreate(null)
        view.onDestroy()
        idle()
        assertFalse(called)
    }

    @Test
    fun placeholderShowsTheLabelAndNoButtonWithoutTheLayer() {
        val (view, _) = shownMap()
        val label = view.findViewWithTag<TextView>("GoogleWatermark")
        assertEquals("Map", label.text.toString())
        assertTrue(label.parent is android.widget.RelativeLayout)
        assertEquals(View.GONE, findText(view, "My location")!!.visibility)
    }

    @Test
    fun loadedCallbackRunsOnceAfterLayout() {
        val view = MapView(activity)
        var map: GoogleMap? = null
        view.getMapAsync { map = it }
        view.onCreate(null)
        idle()
        var loads = 0
        map!!.setOnMapLoadedCallback { loads++ }
        idle()
        assertEquals("not laid out yet", 0, loads)
        activity.setContentView(view)
        idle()
        assertEquals(1, loads)
        view.requestLayout()
        idle()
        assertEquals(1, loads)
        map!!.setOnMapLoadedCallback { loads++ }
        idle()
        assertEquals("set after loading: called at once", 2, loads)
    }

    @Test
    fun boundsMoveTheCameraToTheirCentreAndFailBeforeLayout() {
        val hidden = MapView(activity)
        var unlaid: GoogleMap? = null
        hidden.getMapAsync { unlaid = it }
        hidden.onCreate(null)
        idle()
        val bounds = LatLngBounds.Builder().include(LatLng(40.0, -4.0)).include(LatLng(41.0, -3.0)).build()
        try {
            unlaid!!.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10))
            fail("a map without a size cannot fit bounds")
        } catch (expected: IllegalStateException) {
        }

        val (_, map) = shownMap()
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10))
        assertEquals(LatLng(40.5, -3.5), map.cameraPosition.target)
        val zoom = map.cameraPosition.zoom
        assertTrue("zoom $zoom fits a degree", zoom > 5f && zoom < 12f)

        map.setMaxZoomPreference(18f)
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.Builder().include(LatLng(1.0, 2.0)).build(), 10))
        assertEquals(LatLng(1.0, 2.0), map.cameraPosition.target)
        assertEquals(18f, map.cameraPosition.zoom)
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(3.0, 4.0), 12f))
        assertEquals(LatLng(3.0, 4.0), map.cameraPosition.target)
        assertEquals(12f, map.cameraPosition.zoom)
    }

    @Test
    fun boundsAcrossTheAntimeridianKeepTheShortWay() {
        val bounds = LatLngBounds.Builder().include(LatLng(0.0, 170.0)).include(LatLng(10.0, -170.0)).build()
        assertEquals(170.0, bounds.southwest.longitude, 0.0)
        assertEquals(-170.0, bounds.northeast.longitude, 0.0)
        assertEquals(LatLng(5.0, -180.0), bounds.center)
    }

    @Test
    fun keepsShapesUntilRemovedOrCleared() {
        val (_, map) = shownMap()
        val marker = map.addMarker(MarkerOptions().position(LatLng(1.0, 1.0)).title("A"))!!
        val other = map.addMarker(MarkerOptions().position(LatLng(2.0, 2.0)))!!
        val circle = map.addCircle(CircleOptions().center(LatLng(1.0, 1.0)).radius(500.0))
        val polygon = map.addPolygon(PolygonOptions().addAll(listOf(LatLng(0.0, 0.0), LatLng(0.0, 1.0), LatLng(1.0, 0.0))).fillColor(7))
        val line = map.addPolyline(PolylineOptions().add(LatLng(0.0, 0.0)).add(LatLng(1.0, 1.0)).width(4f).color(9))
        assertEquals(LatLng(1.0, 1.0), marker.position)
        assertEquals(500.0, circle.radius, 0.0)
        assertEquals(3, polygon.points.size)
        assertEquals(listOf(LatLng(0.0, 0.0), LatLng(1.0, 1.0)), line.points)

        marker.remove()
        assertEquals(listOf(other), MapStandIn.markers(map))
        map.clear()
        assertTrue(MapStandIn.markers(map).isEmpty())
        assertTrue(MapStandIn.circles(map).isEmpty())
        assertTrue(MapStandIn.polygons(map).isEmpty())
        assertTrue(MapStandIn.polylines(map).isEmpty())
    }

    @Test
    fun aTapReachesTheMarkerUnderItOrTheMap() {
        val (view, map) = shownMap()
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(40.4, -3.7), 15f))
        val clicks = mutableListOf<LatLng>()
        map.setOnMapClickListener { clicks.add(it) }

        view.performClick()
        assertEquals(1, clicks.size)
        assertEquals(40.4, clicks[0].latitude, 1e-9)
        assertEquals(-3.7, clicks[0].longitude, 1e-9)

        MapStandIn.tap(map, view.width / 2f + 100f, view.height / 2f)
        assertTrue("east of the centre", clicks[1].longitude > -3.7)
        assertEquals(40.4, clicks[1].latitude, 1e-9)

        val marker = map.addMarker(MarkerOptions().position(LatLng(40.401, -3.699)).title("Car"))!!
        val at = MapStandIn.screenPoint(map, marker.position)
        val tapped = mutableListOf<String?>()
        map.setOnMarkerClickListener { tapped.add(it.title); true }
        MapStandIn.tap(map, at[0], at[1])
        assertEquals(listOf<String?>("Car"), tapped)
        assertEquals(2, clicks.size)
        assertFalse(marker.isInfoWindowShown)

        map.setOnMarkerClickListener(null)
        MapStandIn.tap(map, at[0], at[1])
        assertTrue("default: the info window opens", marker.isInfoWindowShown)
        assertEquals(marker.position, map.cameraPosition.target)
    }

    @Test
    fun myLocationNeedsThePermissionAndShowsTheButton() {
        val (view, map) = shownMap()
        try {
            map.isMyLocationEnabled = true
            fail("no location permission")
        } catch (expected: SecurityException) {
        }
        assertFalse(map.isMyLocationEnabled)
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        map.isMyLocationEnabled = true
        val button = findText(view, "My location")!!
        assertEquals(View.VISIBLE, button.visibility)
        var clicked = 0
        map.setOnMyLocationButtonClickListener { clicked++; true }
        button.performClick()
        assertEquals(1, clicked)
        map.uiSettings.isMyLocationButtonEnabled = false
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun styleMustBeAJsonArrayOfRules() {
        val (_, map) = shownMap()
        assertTrue(map.setMapStyle(MapStyleOptions("""[{"stylers":[{"visibility":"off"}]}]""")))
        assertEquals("""[{"stylers":[{"visibility":"off"}]}]""", MapStandIn.style(map))
        assertFalse(map.setMapStyle(MapStyleOptions("not json")))
        assertEquals("""[{"stylers":[{"visibility":"off"}]}]""", MapStandIn.style(map))
        assertTrue(map.setMapStyle(null))
        assertNull(MapStandIn.style(map))
    }

    @Test
    fun theCameraSurvivesSavedState() {
        val (view, map) = shownMap()
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(41.0, 2.0), 14f))
        val state = Bundle()
        view.onSaveInstanceState(state)
        view.onDestroy()

        val again = MapView(activity)
        var restored: GoogleMap? = null
        again.getMapAsync { restored = it }
        again.onCreate(state)
        idle()
        assertNotNull(restored)
        assertEquals(LatLng(41.0, 2.0), restored!!.cameraPosition.target)
        assertEquals(14f, restored!!.cameraPosition.zoom)
    }

    private fun findText(root: View, text: String): TextView? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is android.view.ViewGroup) {
            for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        }
        return null
    }
}
