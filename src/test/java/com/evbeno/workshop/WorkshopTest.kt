package com.evbeno.workshop

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.login.ui.activity.LoginActivity
import com.evbeno.map.view.HelloMap
import com.evbeno.user.Host
import com.evbeno.user.R
import com.evbeno.user.core.App
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.HelloInput
import com.google.android.gms.maps.MapStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WorkshopTest {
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

    @Test
    fun theStoreTabListsTheWorkshopsOfTheChosenCityAsRowsAndMarkers() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Host.idleNetwork()
        click(login.findViewById(R.id.initLoginText))
        login.findViewById<HelloInput>(R.id.loginEmail).helloEt.setText("ana@example.com")
        login.findViewById<HelloInput>(R.id.loginPassword).helloEt.setText("Secret123")
        click(login.findViewById(R.id.loginButton))
        val home = next(next(login))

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
