package com.evbeno.workshop

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.map.view.HelloMap
import com.evbeno.user.Host
import com.evbeno.user.Host.click
import com.evbeno.user.R
import com.evbeno.user.core.App
import com.evbeno.workshop.ui.fragment.WorkshopFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapStandIn
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WorkshopTest {
    private val backend = Host.fresh()

    private fun texts(v: View, id: Int): List<String> = when {
        v.id == id && v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it), id) }
        else -> emptyList()
    }

    /** Picks a name in the open selector dialog (a tap on its row) and confirms it. */
    private fun choose(name: String) {
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        val rows = dialog.findViewById<RecyclerView>(R.id.rvVehicles)
        click((0 until rows.childCount).map { rows.getChildAt(it) }.single { texts(it, R.id.name_text) == listOf(name) })
        click(dialog.findViewById(R.id.btnAdd))
    }

    /** The store tab in nearby mode, with the phone at Plaza de Chamberí and the location allowed. */
    private fun nearby(): Activity {
        val home = Host.home()
        shadowOf(App.getInstance().getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.4286; longitude = -3.7037; time = System.currentTimeMillis() })
        click(home.findViewById(R.id.action_item_store))
        click(home.findViewById(R.id.button_next))
        val request = shadowOf(home).lastRequestedPermission
        shadowOf(App.getInstance()).grantPermissions(*request.requestedPermissions)
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        Host.idleNetwork()
        return home
    }

    /** A finger on the workshop's marker. */
    private fun tapMarker(home: Activity, title: String) {
        val view = home.findViewById<HelloMap>(R.id.helloMapWorkshop).findViewById<View>(R.id.google_map_view)
        val map = home.findViewById<HelloMap>(R.id.helloMapWorkshop).getGoogleMap()
        assertTrue(Host.waitFor { MapStandIn.markers(map).any { it.title == title } })
        val point = MapStandIn.screenPoint(map, MapStandIn.markers(map).single { it.title == title })
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point[0], point[1], 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, point[0], point[1], 0))
        Host.idleNetwork()
    }

    @Test
    fun nearbyListsTheClosestFirstAndAMarkersDetailRequestsAnAppointment() {
        val home = nearby()
        val list = home.findViewById<RecyclerView>(R.id.content_list_workshops)
        assertTrue(Host.waitFor { list.childCount == 3 })
        assertEquals(listOf("AutoReparaciones Chamberí", "Talleres Hermanos García", "Carrocerías Getafe Sur"), texts(list, R.id.workshop_name))

        tapMarker(home, "Talleres Hermanos García")
        assertEquals("Talleres Hermanos García", home.findViewById<TextView>(R.id.textViewWorkshopName).text.toString())
        assertEquals("915 552 301", home.findViewById<TextView>(R.id.textViewStatusText).text.toString())

        click(home.findViewById(R.id.div))
        val requests = backend.state.getAsJsonObject("workshops").getAsJsonArray("talleres").map { it.asJsonObject }
            .single { it["nombre"].asString == "Talleres Hermanos García" }.getAsJsonArray("solicitudes")
        assertEquals("ana@example.com", requests.single().asJsonObject["email"].asString)
        assertEquals(listOf("Request sent"), texts(ShadowDialog.getLatestDialog().window!!.decorView, R.id.dialogTitle))
    }

    @Test
    fun theMapComesBackToThePhoneWhenTheTabResumes() {
        val home = nearby()
        val map = home.findViewById<HelloMap>(R.id.helloMapWorkshop).getGoogleMap()
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(41.65, -0.88), 12f))
        // the tab paused and resumed, as when another app was in front: the map centres on the phone again
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val store = all((home as FragmentActivity).supportFragmentManager).filterIsInstance<WorkshopFragment>().single()
        store.parentFragmentManager.beginTransaction().setMaxLifecycle(store, Lifecycle.State.STARTED).commitNow()
        store.parentFragmentManager.beginTransaction().setMaxLifecycle(store, Lifecycle.State.RESUMED).commitNow()
        assertEquals(40.4286, map.cameraPosition.target.latitude, 0.01)
        assertEquals(-3.7037, map.cameraPosition.target.longitude, 0.01)
    }

    @Test
    fun aRequestTheBackendRefusesShowsTheError() {
        val home = nearby()
        tapMarker(home, "AutoReparaciones Chamberí")
        // the workshop has left the catalogue since the list was loaded
        backend.state.getAsJsonObject("workshops").getAsJsonArray("talleres").map { it.asJsonObject }
            .single { it["nombre"].asString == "AutoReparaciones Chamberí" }.addProperty("nombre", "Closed")
        click(home.findViewById(R.id.div))
        assertEquals(listOf(home.getString(R.string.workshop_request_failed)), texts(ShadowDialog.getLatestDialog().window!!.decorView, R.id.dialogTitle))
    }

    @Test
    fun theStoreTabListsTheWorkshopsOfTheChosenCityAsRowsAndMarkers() {
        val home = Host.home()
        click(home.findViewById(R.id.action_item_store))
        click(home.findViewById(R.id.modeOtherChecked))
        click(home.findViewById(R.id.layout_pickup_only))
        choose("Madrid")
        assertEquals(listOf("Madrid"), texts(home.findViewById(R.id.layout_pickup_only), R.id.pickuptext))
        click(home.findViewById(R.id.layChoice_mode))
        choose("Madrid")

        // the active workshops of the city of Madrid in the backend's state, as rows of the list
        val list = home.findViewById<RecyclerView>(R.id.content_list_workshops)
        assertTrue(Host.waitFor { list.childCount == 2 })
        assertEquals(listOf("AutoReparaciones Chamberí", "Talleres Hermanos García"), texts(list, R.id.workshop_name))
        assertEquals(listOf("Calle de Santa Engracia 95", "Calle de Alcalá 210"), texts(list, R.id.workshop_address))

        // and as markers on the map, once their partners' logos are loaded
        val map = home.findViewById<HelloMap>(R.id.helloMapWorkshop).getGoogleMap()
        @Suppress("UNCHECKED_CAST")
        val markers = MapStandIn.markers(map)
        assertTrue(Host.waitFor { markers.size == 2 })
        assertEquals(setOf("AutoReparaciones Chamberí", "Talleres Hermanos García"), markers.map { it.title }.toSet())
    }
}
