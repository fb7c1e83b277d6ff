package com.evbeno.statistics

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evbeno.login.ui.activity.LoginActivity
import com.evbeno.scoring.ui.activity.ScoringActivity
import com.evbeno.user.Host
import com.evbeno.user.R
import com.evbeno.user.core.App
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.HelloInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// a tall screen: the car tab shows all its rows under the map
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    private val backend = Host.fresh()

    private fun click(v: View) {
        (if (v is HelloLoadingButton) v.button else v).performClick()
        Host.idleNetwork()
    }

    /** The activity the app started last, as the host would start it. */
    private fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(App.getInstance()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { Host.idleNetwork() }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Signs in as the user, opens the car tab and the row of that title, and returns the screen it starts. */
    private fun open(row: String, email: String = "ana@example.com"): Activity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Host.idleNetwork()
        click(login.findViewById(R.id.initLoginText))
        login.findViewById<HelloInput>(R.id.loginEmail).helloEt.setText(email)
        login.findViewById<HelloInput>(R.id.loginPassword).helloEt.setText("Secret123")
        click(login.findViewById(R.id.loginButton))
        val home = next(next(login))
        click(home.findViewById(R.id.action_item_safe))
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
}
