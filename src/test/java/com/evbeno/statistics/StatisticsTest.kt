package com.evbeno.statistics

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evbeno.scoring.ui.activity.ScoringActivity
import com.evbeno.user.Host
import com.evbeno.user.Host.next
import com.evbeno.user.Host.click
import com.evbeno.user.R
import androidx.recyclerview.widget.RecyclerView
import app.consent.MonthYearPickerDialog
import app.helpers.DateUtils
import app.helpers.TextUtils2
import com.evbeno.statistics.utils.HelloBarChart
import com.evbeno.user.ui.plate.pickerHelper.PickerLayoutManager
import com.google.gson.JsonObject
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// a tall screen: the car tab shows all its rows under the map
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    private val backend = Host.fresh()

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Signs in as the user, opens the car tab and the row of that title, and returns the screen it starts. */
    private fun open(row: String, email: String = "ana@example.com", beforeTap: () -> Unit = {}): Activity {
        val home = Host.home(email)
        click(home.findViewById(R.id.action_item_safe))
        beforeTap()
        val title = views(home.window.decorView).first { it is TextView && it.text.toString() == row }
        click(generateSequence(title) { it.parent as? View }.first { it.hasOnClickListeners() })
        return next(home)
    }

    @Test
    fun theScoreShowsEachSectionOfTheCarsScoreAndItsDetail() {
        val scoring = open("Driving score")
        assertTrue(scoring is ScoringActivity)
        val root = scoring.window.decorView
        assertTrue(Host.waitFor { root.findViewById<View>(R.id.drivingsScoreContainer).isVisible })
        assertEquals("You drive better than 74% of drivers", root.findViewById<View>(R.id.scoringByKm).text(R.id.betterThan))
        val mileage = root.findViewById<View>(R.id.distanceCar)
        assertEquals("Mileage", mileage.text(R.id.textViewTitle))
        assertEquals("35", mileage.text(R.id.positiveText))
        assertEquals("Better than 60% of drivers", mileage.text(R.id.betterThanTextView))
        // a score against the driver fills the negative bar
        val style = root.findViewById<View>(R.id.rapidTurnCar)
        assertEquals("-15", style.text(R.id.positiveText))
        assertEquals(15, style.findViewById<android.widget.ProgressBar>(R.id.nevativeProgress).progress)
        assertEquals(0, style.findViewById<android.widget.ProgressBar>(R.id.positiveProgress).progress)

        // the overall card opens the detail, and its zoom button closes it
        click(root.findViewById(R.id.scoringByKm))
        val detail = (scoring as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        click(detail.requireView().findViewById(R.id.btnZoomImage))
        assertTrue(scoring.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    /** The backend's record of ana's car. */
    private fun anasCar() = backend.user("ana@example.com")!!.getAsJsonObject("customer").getAsJsonArray("Vehicles")[0].asJsonObject

    @Test
    fun aCarWithoutAScoreShowsTheError() {
        anasCar().remove("scoring")
        val root = open("Driving score").window.decorView
        assertTrue(Host.waitFor { root.findViewById<View>(R.id.layoutError).isVisible })
        assertFalse(root.findViewById<View>(R.id.scoringContainer).isVisible)
    }

    @Test
    fun aScoreWithoutAConnectionShowsTheError() {
        val port = backend.port
        val root = try {
            open("Driving score") { backend.stop() }.window.decorView
        } finally {
            backend.start(port)
        }
        assertTrue(Host.waitFor { root.findViewById<View>(R.id.layoutError).isVisible })
    }

    /** Gives ana's car trips on the days given (yyyy-MM-dd to km and hours) instead of those of the data file. */
    private fun trips(vararg days: Pair<String, Pair<Double, Double>>) = anasCar().add("metrics", JsonObject().apply {
        days.forEach { (day, v) -> add(day, JsonObject().apply { addProperty("totalDistance", v.first); addProperty("totalTime", v.second) }) }
    })

    private fun Activity.shown(id: Int) = findViewById<View>(id).isShown

    /** The chart on show: its bars' labels and values. */
    private fun Activity.bars(): List<Pair<String, Float>> {
        val chart = views(findViewById(R.id.statisticsPager)).filterIsInstance<HelloBarChart>().single { it.isShown }.barChart
        return chart.data.getDataSetByIndex(0).values.map { chart.xAxis.valueFormatter.getFormattedValue(it.x) to it.y }
    }

    private fun day(month: Calendar, day: Int) = String.format(Locale.US, "%1\$tY-%1\$tm-%2\$02d", month, day)

    @Test
    fun aMonthsBarsShowTheChosenMetricAndTheMonthsGoBackAndForth() {
        val now = Calendar.getInstance()
        val before = (now.clone() as Calendar).apply { add(Calendar.MONTH, -2) }
        val between = (now.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        trips(day(before, 10) to (40.0 to 0.5), day(now, 3) to (30.0 to 0.5), day(now, 5) to (90.0 to 1.0))
        val statistics = open("Statistics")
        assertTrue(Host.waitFor { statistics.shown(R.id.statisticsPager) })
        val year = now.get(Calendar.YEAR).toString()
        assertEquals("Whole year $year", statistics.window.decorView.text(R.id.tvMonth))
        // this year's months, the average speed of this month's trips on its bar
        val months = statistics.bars()
        assertEquals(12, months.size)
        assertEquals(120f / 1.5f, months[now.get(Calendar.MONTH)].second, 0.05f)
        assertFalse(statistics.shown(R.id.noDataPanel))

        // the picker: this month of this year (the months' wheel starts with the whole year)
        click(statistics.findViewById(R.id.ibCalendar))
        val picker = (statistics as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MonthYearPickerDialog>().single().requireView()
        fun wheel(id: Int, position: Int) = picker.findViewById<RecyclerView>(id).run {
            scrollToPosition(position)
            assertTrue(Host.waitFor { (layoutManager as PickerLayoutManager).savedState.selectedPosition == position })
        }
        wheel(R.id.pickerMonthList, now.get(Calendar.MONTH) + 1)
        wheel(R.id.pickerYearList, if (before.get(Calendar.YEAR) < now.get(Calendar.YEAR)) 1 else 0)
        click(picker.findViewById(R.id.pickerAccept))
        val monthName = { c: Calendar -> TextUtils2.capitalizeWords(DateUtils.monthName(c.get(Calendar.MONTH))) + " " + c.get(Calendar.YEAR) }
        assertTrue(Host.waitFor { statistics.window.decorView.text(R.id.tvMonth) == monthName(now) })
        // one bar a day: the speed of the 3rd and the 5th
        assertTrue(Host.waitFor { statistics.bars().size == now.getActualMaximum(Calendar.DAY_OF_MONTH) })
        assertEquals(listOf("03" to 60f, "05" to 90f), statistics.bars().filter { it.second > 0 })
        // the distance radio shows the distance chart
        click(statistics.findViewById(R.id.radioDistance))
        assertEquals(listOf("03" to 30f, "05" to 90f), statistics.bars().filter { it.second > 0 })
        assertFalse(statistics.shown(R.id.ibNextMonth))
        // a tap on the 5th's bar shows its value and its day
        val chart = views(statistics.findViewById(R.id.statisticsPager)).filterIsInstance<HelloBarChart>().single { it.isShown }.barChart
        val x = (4.5f / now.getActualMaximum(Calendar.DAY_OF_MONTH)) * chart.width
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, chart.height / 2f, 0)) }
        assertTrue(Host.waitFor { statistics.shown(R.id.llDateSelected) })
        assertEquals("90 km", statistics.window.decorView.text(R.id.tvDateSelectedTitle))
        assertEquals("Day 05 " + monthName(now), statistics.window.decorView.text(R.id.tvDateSelectedDescription))

        // a month without trips: its days at zero and the notice of no trips
        click(statistics.findViewById(R.id.ibPreviousMonth))
        assertTrue(Host.waitFor { statistics.window.decorView.text(R.id.tvMonth) == monthName(between) })
        assertTrue(statistics.bars().all { it.second == 0f })
        assertTrue(statistics.shown(R.id.noDataPanel))
        click(statistics.findViewById(R.id.ibPreviousMonth))
        assertTrue(Host.waitFor { statistics.window.decorView.text(R.id.tvMonth) == monthName(before) })
        assertEquals(listOf("10" to 40f), statistics.bars().filter { it.second > 0 })
        assertFalse(statistics.shown(R.id.ibPreviousMonth))
        click(statistics.findViewById(R.id.ibNextMonth))
        click(statistics.findViewById(R.id.ibNextMonth))
        assertTrue(Host.waitFor { statistics.window.decorView.text(R.id.tvMonth) == monthName(now) })

        // a month without trips outside the months driven (January of the first year, or a month after
        // this one): the picker tells so and the month stays
        val years = if (before.get(Calendar.YEAR) < now.get(Calendar.YEAR)) 2 else 1
        val (yearPosition, monthPosition) =
            if (before.get(Calendar.MONTH) > 0) 0 to 1 else years - 1 to now.get(Calendar.MONTH) + 2
        click(statistics.findViewById(R.id.ibCalendar))
        val again = statistics.supportFragmentManager.fragments.filterIsInstance<MonthYearPickerDialog>().single().requireView()
        listOf(R.id.pickerMonthList to monthPosition, R.id.pickerYearList to yearPosition).forEach { (id, position) ->
            val wheel = again.findViewById<RecyclerView>(id).apply { scrollToPosition(position) }
            assertTrue(Host.waitFor { (wheel.layoutManager as PickerLayoutManager).savedState.selectedPosition == position })
        }
        click(again.findViewById(R.id.pickerAccept))
        assertTrue(Host.waitFor { views(ShadowDialog.getLatestDialog().window!!.decorView).any { it is TextView && it.text.toString() == "No trips that month" } })
        assertEquals(monthName(now), statistics.window.decorView.text(R.id.tvMonth))
    }

    @Test
    fun aFailedLoadShowsTheError() {
        anasCar().remove("metrics")
        val statistics = open("Statistics")
        assertTrue(Host.waitFor { statistics.shown(R.id.errorCard) })
        assertFalse(statistics.shown(R.id.statisticsPager))
    }
}
