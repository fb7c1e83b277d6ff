package com.evbeno.home

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.home.ui.fragment.AppointmentFragment
import com.evbeno.home.ui.fragment.MetricsFragment
import com.evbeno.user.Host
import com.evbeno.user.R
import com.evbeno.user.core.App
import com.google.android.gms.maps.MapStandIn
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val backend = Host.fresh()

    private fun started(): Intent? = shadowOf(App.getInstance()).nextStartedActivity

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The selector's "choose" on a policy's row. */
    private fun HomeActivity.choosePolicy(row: Int) {
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.policies_list).getChildAt(row)
            .findViewById<View>(R.id.clickArea).performClick()
        Host.idleNetwork()
    }

    private fun HomeActivity.tab(id: Int) {
        findViewById<View>(id).performClick()
        Host.idleNetwork()
    }

    /** What the bottom tabs' host shows on top. */
    private fun HomeActivity.shown(): Fragment? {
        val container = supportFragmentManager.findFragmentById(R.id.fragmentHost)!!.childFragmentManager.primaryNavigationFragment!!
        return container.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull()
    }

    @Test
    fun onePolicyGoesStraightToItsDashboardWithTheBellsDot() {
        val home = Host.home("ana@example.com")
        assertEquals("Seat León 1.5 TSI FR", home.text(R.id.vehicleText))
        assertEquals("1234ABC", home.text(R.id.plateText))
        assertEquals("AU-2024-0080001", home.text(R.id.policyIdText))
        assertTrue(home.findViewById<View>(R.id.pendingBadge).isVisible)
        // two of ana's notifications are unread
        assertTrue(home.appBar.notificationPoint.isVisible)
    }

    @Test
    fun twoPoliciesShowTheSelectorAndTheChosenPolicysDashboard() {
        val home = Host.home("two@example.com")
        val rows = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.policies_list)
        assertEquals(2, rows.childCount)
        home.choosePolicy(1)
        assertEquals("3456KLM", home.text(R.id.plateText))
        // awaiting the holder's signature: the sign badge, the drawer's sign item and the requests' row
        assertTrue(home.findViewById<View>(R.id.signedBadge).isVisible)
        assertTrue(home.binding.navigationView.menu.findItem(R.id.nav_sign_contract).isVisible)
        assertFalse(home.appBar.notificationPoint.isVisible)

        home.findViewById<View>(R.id.bellRow).performClick()
        Host.idleNetwork()
        assertTrue(home.shown() is AppointmentFragment)
        assertEquals(home.getString(R.string.requests_title), home.text(R.id.appointmentTitle))
        assertEquals(home.getString(R.string.requests_caption), home.text(R.id.appointmentBody))
        // the requests are sent: the cards show, the documentation's hint and button do not
        assertTrue(home.findViewById<View>(R.id.appointmentFirstCard).isVisible)
        assertFalse(home.findViewById<View>(R.id.appointmentHint).isVisible)
    }

    @Test
    fun backOnTheHomeTabMissingDocumentsShowTheirNotice() {
        val home = Host.home("two@example.com")
        home.choosePolicy(1)
        home.tab(R.id.action_item_safe)
        home.tab(R.id.action_item_home)
        assertTrue(home.shown() is AppointmentFragment)
        assertEquals(home.getString(R.string.attention), home.text(R.id.appointmentTitle))
        assertEquals(home.getString(R.string.documentation_missing), home.text(R.id.appointmentBody))
    }

    @Test
    fun anAppVersionBelowTheMinimumStopsAtTheUpdateDialog() {
        backend.state.getAsJsonObject("versionSystem").getAsJsonObject("appVersions")
            .getAsJsonObject("android").addProperty("minimum", "200")
        assertNull(Host.signIn())
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(findText(dialog, "Update required"))
    }

    @Test
    fun theDrawerItemsAndTheBellStartTheirActivitiesAndCancellingAsksFirst() {
        val home = Host.home("ana@example.com")
        val menu = home.binding.navigationView.menu
        mapOf(
            R.id.action_item_settings to "com.evbeno.settings.ui.activity.SettingsActivity",
            R.id.action_item_contact to "com.evbeno.contacts.ui.ContactsActivity",
            R.id.action_item_info to "com.evbeno.info.ui.InfoActivity",
            R.id.action_item_wins to "com.evbeno.velmetix.ui.activity.VelmeTixActivity"
        ).forEach { (item, activity) ->
            menu.performIdentifierAction(item, 0)
            assertEquals(activity, started()!!.component!!.className)
        }
        home.appBar.endIcon.performClick()
        assertEquals("com.evbeno.notification.ui.activity.NotificationActivity", started()!!.component!!.className)
        menu.performIdentifierAction(R.id.action_item_cancellation, 0)
        Host.idleNetwork()
        assertNull(started())
        assertTrue(findText(ShadowDialog.getLatestDialog().window!!.decorView, home.getString(R.string.txt_cancel_plan_title)))
    }

    @Test
    fun theTabsOpenTheClaimPopupThePolicyAndTheCar() {
        backend.user("ana@example.com")!!.getAsJsonArray("policies")[0].asJsonObject
            .getAsJsonObject("documentation").addProperty("nDaysRemaining", 9)
        val home = Host.home("ana@example.com")
        home.findViewById<View>(R.id.claimRow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, home.getString(R.string.claim_documentation))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.evbeno.documentation.ui.activity.DocumentationActivity", started()!!.component!!.className)
        home.tab(R.id.action_item_claims)
        val popup = ShadowDialog.getLatestDialog().window!!.decorView
        clickText(popup, home.getString(R.string.claim_days_title))
        assertTrue(findText(popup, "You have 9 days left."))
        clickText(popup, home.getString(R.string.popup_close))
        home.tab(R.id.action_item_profile)
        assertEquals("com.evbeno.insurancepolicy.ui.InsurancePolicyActivity", started()!!.component!!.className)
        home.tab(R.id.action_item_safe)
        assertTrue(home.shown() is MetricsFragment)
        home.tab(R.id.action_item_home)
        assertEquals("1234ABC", home.text(R.id.plateText))
    }

    /** The device's geocoder, which knows one street of Madrid. */
    @Implements(Geocoder::class)
    class MadridGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
            listener.onGeocode(if (Math.abs(latitude - 40.4168) < 0.001 && Math.abs(longitude + 3.7038) < 0.001)
                listOf(Address(Locale.getDefault()).apply { setAddressLine(0, "Puerta del Sol, Madrid") }) else emptyList())

        companion object {
            @JvmStatic @Implementation
            fun isPresent() = true
        }
    }

    @Test
    @Config(shadows = [MadridGeocoder::class])
    fun theCarsLocationShowsOnTheMapWithItsAddressDateAndTime() {
        val home = Host.home("ana@example.com")
        home.tab(R.id.action_item_safe)
        val at = 1717405950000L
        assertEquals(SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date(at)), home.text(R.id.date_text))
        assertEquals(SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(at)), home.text(R.id.count_text))
        assertTrue(home.text(R.id.content_layout).contains("Puerta del Sol"))
        val map = (home.shown() as MetricsFragment).binding!!.map.googleMap
        assertEquals(LatLng(40.4168, -3.7038), MapStandIn.markers(map).single().position)
    }

    @Test
    fun aCarInHiddenModeShowsNoLocation() {
        val home = Host.home("two@example.com")
        home.choosePolicy(0)
        home.tab(R.id.action_item_safe)
        assertEquals(home.getString(R.string.empty_location_mode), home.text(R.id.content_layout))
        assertTrue(home.findViewById<View>(R.id.empty_state).isVisible)
        assertFalse(home.findViewById<View>(R.id.map).isVisible)
    }

    @Test
    fun withNotificationsOffTheDashboardAsksUntilToldNotTo() {
        shadowOf(App.getInstance().getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        val home = Host.home("ana@example.com")
        val prompt = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(findText(prompt, home.getString(R.string.notifications_off_title)))
        clickText(prompt, home.getString(R.string.notifications_off_never))
        assertTrue(App.getInstance().getStorage().preferences.getBoolean("showNotificationDisabled", false))

        ShadowDialog.reset()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        Host.idleNetwork()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aRotationLeavesNoPromptThatCannotBeClosed() {
        shadowOf(App.getInstance().getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Host.signIn()).setup()
        Host.idleNetwork()
        home.recreate()
        Host.idleNetwork()
        // the prompt the rotation rebuilt has lost its buttons; the one that shows now answers
        val prompt = home.get().supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().single()
        assertTrue(clickText(prompt.requireView(), home.get().getString(R.string.notifications_off_never)))
        assertTrue(App.getInstance().getStorage().preferences.getBoolean("showNotificationDisabled", false))
    }

    @Test
    fun theDashboardIsRebuiltAsAfterARotationOrAThemeChange() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Host.signIn()).setup()
        Host.idleNetwork()
        home.recreate()
        Host.idleNetwork()
        assertEquals("1234ABC", home.get().text(R.id.plateText))
    }

    @Test
    fun backTwiceOnTheDashboardExits() {
        val home = Host.home("ana@example.com")
        home.onBackPressedDispatcher.onBackPressed()
        assertEquals(home.getString(R.string.press_back_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    private fun clickText(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text && v.performClick()) ||
            (v is android.view.ViewGroup && (0 until v.childCount).any { clickText(v.getChildAt(it), text) })

    private fun findText(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) ||
            (v is android.view.ViewGroup && (0 until v.childCount).any { findText(v.getChildAt(it), text) })
}
