package com.evbeno.services

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.evbeno.user.Host
import com.evbeno.user.core.App
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages as Firebase hands them to the app's messaging service. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val backend = Host.fresh()
    private val app get() = App.getInstance()
    private val ana get() = backend.user("ana@example.com")!!

    @Before
    fun signedIn() {
        Host.storedSession { userId = "u-1" }
    }

    private fun push(vararg data: Pair<String, String>) {
        Robolectric.buildService(FCMListenerService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("evbeno@fcm.googleapis.com").setData(mapOf(*data)).build())
        Host.idleNetwork()
    }

    private fun sentLocation() = ana.getAsJsonObject("customer").getAsJsonArray("Vehicles").map { it.asJsonObject }
        .single { it["plateNumber"].asString == "1234ABC" }.getAsJsonObject("userLocation")

    @Test
    fun hiddenModePushesAreKeptForTheMaps() {
        val prefs = app.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)
        push("action" to "hiddenModeOn")
        assertTrue(prefs.getBoolean("hiddenMode", false))
        push("action" to "hiddenModeOff")
        assertFalse(prefs.getBoolean("hiddenMode", true))
    }

    @Test
    fun aLocationRequestSendsTheLastFix() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.45; longitude = -3.69; time = System.currentTimeMillis() })
        push("action" to "sendMeLocation")
        assertTrue(Host.waitFor { sentLocation() != null })
        assertEquals(40.45, sentLocation()["latitude"].asDouble, 0.0)
        assertEquals(-3.69, sentLocation()["longitude"].asDouble, 0.0)
    }

    @Test
    fun aLocationRequestWithNoFixSendsNothing() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        push("action" to "sendMeLocation")
        assertNull(sentLocation())
    }

    @Test
    fun theLocationServiceKeepsTheGpsProvidersBetterFix() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        val service = Robolectric.buildService(com.evbeno.user.services.gps.GpsService::class.java).create().get()
        fun fix(age: Long, accuracy: Float) = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.45; longitude = -3.69; time = System.currentTimeMillis() - age; this.accuracy = accuracy
        }
        fun deliver(fix: Location) { shadowOf(manager).simulateLocation(fix); shadowOf(android.os.Looper.getMainLooper()).idle() }
        val first = fix(0, 50f)
        deliver(first)
        assertEquals(first, service.lastKnownLocation)
        // a fix more than a second older is worse, however accurate; a newer one as accurate replaces it
        deliver(fix(5000, 5f))
        assertEquals(first, service.lastKnownLocation)
        val newer = fix(-3000, 50f)
        deliver(newer)
        assertEquals(newer, service.lastKnownLocation)
    }

    @Test
    fun aRestartedLocationServiceTakesANullIntentAndStopsListeningWhenDestroyed() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        val service = Robolectric.buildService(com.evbeno.user.services.gps.GpsService::class.java).create()
        // a sticky restart hands the service no intent
        assertEquals(Service.START_STICKY, (service.get() as Service).onStartCommand(null, 0, 2))
        assertFalse(manager.locationUpdateListeners.isEmpty())
        service.destroy()
        assertTrue(manager.locationUpdateListeners.isEmpty())
    }

    @Test
    fun aVisiblePushIsNotifiedOnTheAppsChannelAndOpensTheInbox() {
        push("title" to "Speeding", "message" to "Over the limit on the M-30")
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = manager.allNotifications.single()
        assertEquals("EVBENO_CHANNEL_ID", notification.channelId)
        assertEquals("Drive Alerts", app.getSystemService(NotificationManager::class.java).getNotificationChannel("EVBENO_CHANNEL_ID").name)
        assertEquals("Speeding", notification.extras.getCharSequence("android.title").toString())
        assertEquals("com.evbeno.notification.ui.activity.NotificationActivity",
            shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aNewPushTokenIsRegisteredForTheUser() {
        Robolectric.buildService(FCMListenerService::class.java).create().get().onNewToken("token-42")
        assertTrue(Host.waitFor { ana["fcmToken"]?.asString == "token-42" })
        assertEquals("token-42", app.getAuth()!!.fcmToken)
    }
}
