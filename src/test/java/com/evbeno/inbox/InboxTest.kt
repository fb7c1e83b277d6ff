package com.evbeno.inbox

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.contacts.ui.ContactsActivity
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.info.ui.InfoActivity
import com.evbeno.notification.ui.activity.NotificationActivity
import com.evbeno.user.Host
import com.evbeno.user.R
import com.evbeno.user.core.App
import com.evbeno.velmetix.ui.activity.VelmeTixActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InboxTest {
    private val backend = Host.fresh()

    private fun started(): Intent? = shadowOf(App.getInstance()).nextStartedActivity

    /** Ana signs in through the login and the splash; her home with its one policy. */
    private fun home(): ActivityController<HomeActivity> {
        return Robolectric.buildActivity(HomeActivity::class.java, Host.signIn()).setup().also { Host.idleNetwork() }
    }

    /** Starts the activity the app asked for, as Android does, and lets its calls answer. */
    private fun <T : Activity> open(cls: Class<T>): T {
        val intent = started()!!
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { Host.idleNetwork() }
    }

    private fun drawer(item: Int) = home().get().binding.navigationView.menu.performIdentifierAction(item, 0)

    private fun RecyclerView.text(row: Int, id: Int) = getChildAt(row).findViewById<TextView>(id).text.toString()

    private val anasCar: JsonObject
        get() = backend.user("ana@example.com")!!.getAsJsonObject("customer").getAsJsonArray("Vehicles")[0].asJsonObject
    private val anasNotifications: List<JsonObject> get() = anasCar.getAsJsonArray("notifications").map { it.asJsonObject }

    @Test
    fun theBellsInboxShowsTheNotificationsMarksThemReadAndTheHomesDotFollows() {
        anasNotifications[0].addProperty("message", "Se ha superado el límite de velocidad en la <b>M-30</b>.")
        val home = home()
        assertTrue(home.get().appBar.notificationPoint.isVisible)
        home.get().appBar.endIcon.performClick()
        val inbox = open(NotificationActivity::class.java)

        val list = inbox.findViewById<RecyclerView>(R.id.rvNotifications)
        assertEquals(3, list.childCount)
        assertEquals("Exceso de velocidad", list.text(0, R.id.notificationTitle))
        assertEquals("Se ha superado el límite de velocidad en la M-30.", list.text(0, R.id.notificationBody))
        // the ones unread on opening keep their dot
        assertTrue(list.getChildAt(1).findViewById<View>(R.id.notificationUnread).isVisible)
        assertFalse(list.getChildAt(2).findViewById<View>(R.id.notificationUnread).isVisible)
        assertTrue(Host.waitFor { anasNotifications.all { it["read"].asBoolean } })

        // back on the home (paused while the inbox was on top) the dot follows the unread count
        home.pause().resume()
        Host.idleNetwork()
        assertFalse(home.get().appBar.notificationPoint.isVisible)
    }

    @Test
    fun archivedNotificationsStayOutAndAnEmptyInboxShowsItsEmptyView() {
        anasNotifications.forEach { it.addProperty("archived", true) }
        home().get().appBar.endIcon.performClick()
        val inbox = open(NotificationActivity::class.java)
        assertTrue(inbox.findViewById<View>(R.id.notificationErrorView).isVisible)
        assertFalse(inbox.findViewById<View>(R.id.rvNotifications).isVisible)
    }

    @Test
    fun withNotificationsOffTheInboxLoadsNothingAndAsksUntilToldNotTo() {
        val home = home().get()
        shadowOf(App.getInstance().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        home.appBar.endIcon.performClick()
        val inbox = open(NotificationActivity::class.java)
        assertTrue(inbox.findViewById<View>(R.id.notificationErrorView).isVisible)
        assertFalse(anasNotifications.all { it["read"].asBoolean })

        val prompt = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(inbox.getString(R.string.notifications_off_title), prompt.findViewById<TextView>(R.id.checkInTitle).text)
        prompt.findViewById<CheckBox>(R.id.checkInCheckBox).performClick()
        assertTrue(App.getInstance().getStorage().preferences.getBoolean("showNotificationDisabled", false))
    }

    @Test
    fun aContactsButtonsWriteToItAndCallItOnceCallsAreAllowed() {
        drawer(R.id.action_item_contact)
        val contacts = open(ContactsActivity::class.java)
        val list = contacts.findViewById<RecyclerView>(R.id.contactsList)
        assertEquals(3, list.childCount)
        assertEquals("Roadside assistance", list.text(0, R.id.contactName))

        list.getChildAt(0).findViewById<View>(R.id.contactEmail).performClick()
        val mail = started()!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:asistencia@evbeno.example", mail.dataString)

        shadowOf(contacts.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        // without the permission the app asks for it and places no call
        list.getChildAt(1).findViewById<View>(R.id.contactPhone).performClick()
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started()!!.action)
        assertNull(started())
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE)
        list.getChildAt(1).findViewById<View>(R.id.contactPhone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val call = started()!!
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+34 900 100 300", call.dataString)
    }

    @Test
    fun contactsComeInTheAppsLanguage() {
        App.getInstance().getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE).edit().putString("Language", "es").commit()
        drawer(R.id.action_item_contact)
        val list = open(ContactsActivity::class.java).findViewById<RecyclerView>(R.id.contactsList)
        assertEquals("Asistencia en carretera", list.text(0, R.id.contactName))
    }

    @Test
    fun theLegalNoticesCardOpensThePageTheBackendGives() {
        drawer(R.id.action_item_info)
        val info = open(InfoActivity::class.java)
        info.findViewById<View>(R.id.info_card).performClick()
        val page = started()!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(backend.url + "backend.example/terms/en", page.dataString)
    }

    @Test
    fun shareAndWinShowsThePrizeAndTheFriendsAndSharesTheBackendsLink() {
        drawer(R.id.action_item_wins)
        val share = open(VelmeTixActivity::class.java)
        assertTrue(share.findViewById<TextView>(R.id.shareSubtitle).text.contains("50 €"))
        assertTrue(share.findViewById<TextView>(R.id.shareInvitedFriends).text.contains("2"))

        val link = (backend.user("ana@example.com")!!.getAsJsonObject("customer")["campaignLinks"] as JsonArray)[0].asJsonObject
        assertTrue(share.findViewById<TextView>(R.id.shareLink).text.contains(link["hexaCode"].asString))
        share.findViewById<View>(R.id.shareButton).performClick()
        val chooser = started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains(link["link"].asString))
        assertTrue(text.contains("ANA1001"))
    }

    @Test
    fun withoutAPrizeShareAndWinShowsItsErrorAndCannotShare() {
        backend.state.getAsJsonObject("campaign").add("prizes", JsonArray())
        drawer(R.id.action_item_wins)
        val share = open(VelmeTixActivity::class.java)
        assertTrue(share.findViewById<View>(R.id.shareError).isVisible)
        assertFalse(share.findViewById<View>(R.id.shareButton).isEnabled)
    }
}
