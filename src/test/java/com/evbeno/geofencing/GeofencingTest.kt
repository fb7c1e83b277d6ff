package com.evbeno.geofencing

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.geofencing.ui.activity.GeofencingActivity
import com.evbeno.map.view.HelloMap
import com.evbeno.user.Host
import com.evbeno.user.Host.click
import com.evbeno.user.R
import com.evbeno.user.core.App
import com.evbeno.user.ui.input.HelloInput
import com.google.android.gms.maps.MapStandIn
import com.google.android.gms.maps.MapView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GeofencingTest {
    private val backend = Host.fresh()

    /** Ana signed in before: her stored session, with her car's plate as the scope. */
    @Before
    fun storedSession() = Host.storedSession()

    /** The car tab's geofence row starts the screen by its class name. */
    private fun geofencing(): GeofencingActivity {
        val intent = Intent().setClassName(App.getInstance(), "com.evbeno.geofencing.ui.activity.GeofencingActivity")
        return Robolectric.buildActivity(GeofencingActivity::class.java, intent).setup().get().also { Host.idleNetwork() }
    }

    private fun skipped() = App.getInstance().storage.sharedPreferences.edit().putBoolean("tutorial_skip", true).commit()

    private fun GeofencingActivity.up() {
        shadowOf(this).clickMenuItem(android.R.id.home)
        Host.idleNetwork()
    }

    private fun GeofencingActivity.current() = navHost.navController.currentDestination!!.id

    private fun GeofencingActivity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.geofenceList)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.name() = findViewById<TextView>(R.id.geofenceName).text.toString()

    private fun GeofencingActivity.row(name: String) = rows().single { it.name() == name }

    private fun GeofencingActivity.active(): List<String> =
        rows().filter { it.findViewById<CompoundButton>(R.id.geofenceActive).isChecked }.map { it.name() }

    /** A tap on the map at a point of its view. */
    private fun GeofencingActivity.tap(x: Float, y: Float) {
        val view = findViewById<MapView>(R.id.google_map_view)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        Host.idleNetwork()
    }

    private fun GeofencingActivity.map() = findViewById<HelloMap>(R.id.geofenceMap).getGoogleMap()

    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Names the drawn geofence in the name dialog and saves it; the saved notice then goes back to the list. */
    private fun name(name: String) {
        val input = dialog().findViewById<HelloInput>(R.id.nameInput)
        input.helloEt.setText(name)
        click(dialog().findViewById(R.id.saveButton))
        click(dialog().findViewById(R.id.dialogAction))
    }

    private fun vehicle(): JsonObject =
        backend.user("ana@example.com")!!.getAsJsonObject("customer").getAsJsonArray("Vehicles")[0].asJsonObject

    private fun zones(): List<JsonObject> = vehicle().getAsJsonArray("geofences").map { it.asJsonObject }

    private fun zone(name: String) = zones().single { it["name"].asString == name }

    @Test
    fun skippingTheTutorialIsKeptSoTheNextStartShowsTheList() {
        val first = geofencing()
        assertEquals(R.id.TutorialGeofencingFragment, first.current())
        click(first.findViewById(R.id.skipTutorialButton))
        assertEquals(R.id.geofenceManagementFragment, first.current())
        assertTrue(App.getInstance().storage.sharedPreferences.getBoolean("tutorial_skip", false))

        val again = geofencing()
        assertEquals(R.id.geofenceManagementFragment, again.current())
        assertEquals(listOf("Casa", "Oficina"), again.rows().map { it.name() })
    }

    @Test
    fun theThreePagesEndOnTheListAndKeepTheSkip() {
        val activity = geofencing()
        click(activity.findViewById(R.id.startTutorialButton))
        assertEquals(R.id.geofencingTutorialFragment, activity.current())
        assertTrue(activity.binding!!.appBar.tvSkip.isVisible)
        val next = activity.findViewById<TextView>(R.id.tutorialNextButton)
        click(next)
        click(next)
        assertEquals(activity.getString(R.string.button_done_text), next.text.toString())
        click(next)
        assertEquals(R.id.geofenceManagementFragment, activity.current())
        assertTrue(App.getInstance().storage.sharedPreferences.getBoolean("tutorial_skip", false))
    }

    @Test
    fun upClosesTheTutorialAndTheListButLeavesTheMapForTheList() {
        val tutorial = geofencing()
        tutorial.up()
        assertTrue(tutorial.isFinishing)

        skipped()
        val list = geofencing()
        click(list.findViewById(R.id.geofenceAddButton))
        assertEquals(R.id.geofenceFragment, list.current())
        list.up()
        assertFalse(list.isFinishing)
        assertEquals(R.id.geofenceManagementFragment, list.current())
        list.up()
        assertTrue(list.isFinishing)
    }

    @Test
    fun theListMarksTheActiveGeofenceAndActivatingAnotherMovesTheMark() {
        skipped()
        val activity = geofencing()
        assertEquals(listOf("Casa"), activity.active())

        click(activity.row("Oficina").findViewById(R.id.geofenceActive))
        assertEquals("gf-1234ABC-2", vehicle().getAsJsonObject("activeGeofence")["ref"].asString)
        assertEquals(listOf("Oficina"), activity.active())

        // switching the active one off ends it
        click(activity.row("Oficina").findViewById(R.id.geofenceActive))
        assertEquals(emptyList<String>(), activity.active())
    }

    @Test
    fun aCarWithNoGeofencesOffersToCreateOne() {
        skipped()
        vehicle().add("geofences", JsonArray())
        val activity = geofencing()
        assertFalse(activity.findViewById<View>(R.id.geofenceListCard).isVisible)
        assertTrue(activity.findViewById<View>(R.id.geofenceEmptyCard).isVisible)
        click(activity.findViewById(R.id.geofenceCreateButton))
        assertEquals(R.id.geofenceFragment, activity.current())
    }

    @Test
    fun aCircleIsDrawnNamedSavedAndReadBack() {
        skipped()
        val activity = geofencing()
        click(activity.findViewById(R.id.geofenceAddButton))
        val map = activity.findViewById<MapView>(R.id.google_map_view)
        activity.tap(map.width / 2f, map.height / 2f)
        val center = activity.map().cameraPosition.target
        click(activity.findViewById(R.id.geofenceSaveButton))

        // the name dialog takes 1 to 25 characters
        val save = dialog().findViewById<View>(R.id.saveButton)
        assertFalse(save.isEnabled)
        dialog().findViewById<HelloInput>(R.id.nameInput).helloEt.setText("   ")
        assertFalse(save.isEnabled)
        name("Gimnasio")

        val saved = zone("Gimnasio")
        assertEquals("circle", saved["type"].asString)
        assertEquals(1, saved["radius"].asInt)
        assertEquals(center.latitude, saved["lat"].asDouble, 1e-6)
        assertEquals(center.longitude, saved["lng"].asDouble, 1e-6)
        assertEquals(R.id.geofenceManagementFragment, activity.current())

        click(activity.row("Gimnasio"))
        assertEquals("Gimnasio", activity.findViewById<TextView>(R.id.tutorialAppBarTitle).text.toString())
        assertEquals(1, MapStandIn.markers(activity.map()).size)
        assertTrue(activity.findViewById<RadioButton>(R.id.geofenceCircleRadio).isEnabled)
        assertFalse(activity.findViewById<View>(R.id.geofenceSaveButton).isVisible)
    }

    @Test
    fun aPolygonIsDrawnPointByPointClosedSavedAndReadBack() {
        skipped()
        val activity = geofencing()
        click(activity.findViewById(R.id.geofenceAddButton))
        click(activity.findViewById(R.id.geofencePolygonRadio))
        val map = activity.findViewById<MapView>(R.id.google_map_view)
        val (w, h) = map.width.toFloat() to map.height.toFloat()
        activity.tap(w * 0.3f, h * 0.3f)
        activity.tap(w * 0.7f, h * 0.3f)
        activity.tap(w * 0.5f, h * 0.7f)
        // a side that would cross the first one is refused
        activity.tap(w * 0.5f, h * 0.1f)
        assertEquals(3, MapStandIn.markers(activity.map()).size)
        // a tap on the last point closes the zone
        activity.tap(w * 0.5f, h * 0.7f)
        val points = MapStandIn.markers(activity.map()).map { it.position }
        click(activity.findViewById(R.id.geofenceSaveButton))
        name("Colegio")

        val saved = zone("Colegio")
        assertEquals("polygon", saved["type"].asString)
        val stored = com.google.gson.JsonParser.parseString(saved["json"].asString).asJsonArray.map { it.asJsonArray }
        // longitude first, and the first point again at the end
        assertEquals(points.size + 2, stored.size)
        assertEquals(points[0].longitude, stored[0][0].asDouble, 1e-9)
        assertEquals(points[0].latitude, stored[0][1].asDouble, 1e-9)
        assertEquals(stored.first(), stored.last())

        click(activity.row("Colegio"))
        assertEquals(points.size + 1, MapStandIn.markers(activity.map()).size)
        assertTrue(activity.findViewById<RadioButton>(R.id.geofencePolygonRadio).isEnabled)
    }

    @Test
    fun aStoredGeofenceIsRenamedAndUpdated() {
        skipped()
        val activity = geofencing()
        click(activity.row("Oficina"))
        click(activity.findViewById(R.id.geofenceEditButton))
        assertTrue(activity.findViewById<View>(R.id.geofenceEditLayout).isVisible)
        click(activity.findViewById(R.id.geofenceUpdateButton))
        val input = dialog().findViewById<HelloInput>(R.id.nameInput)
        assertEquals("Oficina", input.getInputText())
        name("Oficina central")

        val updated = zone("Oficina central")
        assertEquals("gf-1234ABC-2", updated["rowKey"].asString)
        assertEquals("polygon", updated["type"].asString)
        assertEquals(2, zones().size)
        assertEquals(listOf("Casa", "Oficina central"), activity.rows().map { it.name() })
    }

    @Test
    fun aGeofenceIsDeletedAfterConfirmingButTheActiveOneOffersNoDelete() {
        skipped()
        val activity = geofencing()
        click(activity.row("Casa"))
        assertFalse(activity.findViewById<View>(R.id.geofenceDeleteButton).isVisible)
        activity.up()

        click(activity.row("Oficina"))
        click(activity.findViewById(R.id.geofenceDeleteButton))
        click(dialog().findViewById(R.id.confirmButton))
        assertNull(zones().firstOrNull { it["name"].asString == "Oficina" })
        click(dialog().findViewById(R.id.dialogAction))
        assertEquals(listOf("Casa"), activity.rows().map { it.name() })
        assertNotNull(zone("Casa"))
    }
}
