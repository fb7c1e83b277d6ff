package com.evbeno.routes

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consent.MonthYearPickerDialog
import com.evbeno.calendar.view.HelloCalendarView
import com.evbeno.map.view.HelloMap
import com.evbeno.routes.ui.activity.RoutesActivity
import com.evbeno.user.Host
import com.evbeno.user.Host.next
import com.evbeno.user.Host.click
import com.evbeno.user.R
import com.evbeno.user.core.App
import com.google.android.gms.maps.MapStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
// the screen of the start, where the car tab's rows show below its map
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RoutesTest {
    private val backend = Host.fresh()

    /** Ana's trips in the backend's state, oldest first. */
    private val trips = backend.state.getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("customer")
        .getAsJsonArray("Vehicles")[0].asJsonObject.getAsJsonArray("routes").map { it.asJsonObject }

    private fun views(v: View, match: (View) -> Boolean): List<View> =
        (if (match(v)) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it), match) } else emptyList())

    private fun texts(v: View, id: Int): List<String> =
        views(v) { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    /** A label's tap goes to the row around it, as a finger's would. */
    private fun tap(root: View, text: String) =
        click(generateSequence(views(root) { it is TextView && it.text.toString() == text && it.isShown }.first()) { it.parent as? View }
            .first { it.isClickable })

    /** Signs Ana in, opens the car tab and its Routes row. */
    private fun routes(): RoutesActivity {
        val home = Host.home()
        click(home.findViewById(R.id.action_item_safe))
        Host.waitFor { views(home.window.decorView) { it is TextView && it.text.toString() == "Routes" && it.isShown }.isNotEmpty() }
        tap(home.window.decorView, "Routes")
        return next(home) as RoutesActivity
    }

    /** Chooses a month (1 to 12) and a year on the month picker's wheels and accepts. */
    private fun RoutesActivity.pickMonth(month: Int, year: Int) {
        click(findViewById(R.id.thirdButton))
        val picker = supportFragmentManager.fragments.filterIsInstance<MonthYearPickerDialog>().single()
        val years = picker.yearItems.map { it.toString() }
        picker.monthPickerLayoutManager.scrollToPosition(month - 1)
        picker.yearPickerLayoutManager.scrollToPosition(years.indexOf(year.toString()))
        Host.idleNetwork()
        click(picker.requireView().findViewById(R.id.pickerAccept))
    }

    private fun time(millis: Long) = SimpleDateFormat("HH:mm").format(Date(millis))

    @Test
    fun aMarkedDayOfTheChosenMonthListsItsRoutes() {
        val activity = routes()
        activity.pickMonth(12, 2026)
        assertEquals("December 2026", activity.findViewById<TextView>(R.id.messageText).text.toString())
        val calendar = activity.findViewById<HelloCalendarView>(R.id.calendarView)
        // the days with trips of the year, from the backend, are the calendar's marks
        assertEquals(setOf("20261005", "20261203"), calendar.schemeDates.keys)

        tap(calendar, "3")
        val list = activity.findViewById<RecyclerView>(R.id.routesList)
        assertTrue(Host.waitFor { list.childCount == 2 })
        assertEquals(trips.drop(1).map { time(it["startTime"].asLong) }, texts(list, R.id.time))
        assertEquals(listOf("Calle Mayor 1, Madrid", "Avenida de América 30, Madrid"), texts(list, R.id.origin))
        assertEquals(listOf("Avenida de América 30, Madrid", "Calle Mayor 1, Madrid"), texts(list, R.id.destination))
    }

    @Test
    fun aRouteShowsOnTheMapAndItsVideoIsAskedForTheChosenSpan() {
        val activity = routes()
        activity.pickMonth(12, 2026)
        tap(activity.findViewById(R.id.calendarView), "3")
        val list = activity.findViewById<RecyclerView>(R.id.routesList)
        Host.waitFor { list.childCount == 2 }
        click(list.getChildAt(0).findViewById(R.id.menu_button))

        // the route's five snapshots as its line, its ends as markers
        val map = activity.findViewById<HelloMap>(R.id.map).getGoogleMap()
        assertTrue(Host.waitFor { MapStandIn.markers(map).size == 2 })
        assertEquals(listOf("Start", "End"), MapStandIn.markers(map).map { it.title })
        assertEquals(listOf(40.4168, 40.4401), MapStandIn.markers(map).map { it.position.latitude })
        assertEquals("9.80 km", activity.findViewById<TextView>(R.id.routeDistance).text.toString())

        // the whole route as the video's span: its times go with the request
        click(activity.findViewById(R.id.routeVideoButton))
        assertEquals("The whole route", activity.findViewById<TextView>(R.id.selectionText).text.toString())
        click(activity.findViewById(R.id.confirmButton))
        val started = shadowOf(App.getInstance()).nextStartedActivity
        assertEquals("com.evbeno.videos.activity.VideoActivity", started.component!!.className)
        val info = JSONObject(App.getInstance().getStorage().preferences.getString("routeInfo", null)!!)
        assertEquals(trips[1]["startTime"].asLong, info.getLong("routeId"))
        assertEquals(trips[1]["finalTime"].asLong, info.getLong("selectedTimeStampEnd"))
        assertEquals("Calle Mayor 1, Madrid", info.getString("originAddress"))
    }

    @Test
    fun aDayOfAMonthWithoutTripsShowsTheEmptyDayMessage() {
        val activity = routes()
        activity.pickMonth(11, 2026)
        assertEquals("November 2026", activity.findViewById<TextView>(R.id.messageText).text.toString())
        tap(activity.findViewById(R.id.calendarView), "3")
        assertTrue(activity.findViewById<View>(R.id.includeEmptyDateState).isShown)
        assertFalse(activity.findViewById<View>(R.id.routesList).isShown)
    }

    @Test
    fun aMonthBeforeTheFirstTripIsRefusedWithANotice() {
        val activity = routes()
        val shown = activity.findViewById<TextView>(R.id.messageText).text.toString()
        activity.pickMonth(9, 2026)
        assertEquals(shown, activity.findViewById<TextView>(R.id.messageText).text.toString())
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(views(dialog) { it is TextView && it.text.toString() == "No trips that month" }.isNotEmpty())
    }
}
