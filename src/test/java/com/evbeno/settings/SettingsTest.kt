package com.evbeno.settings

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.settings.ui.activity.SettingsActivity
import com.evbeno.settings.ui.fragment.ChangePinFragment
import com.evbeno.settings.ui.fragment.SettingsFragment
import com.evbeno.splash.ui.activity.SplashActivity
import com.evbeno.user.Host
import com.evbeno.user.R
import com.evbeno.user.core.App
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.HelloInput
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val backend = Host.fresh()

    private fun started(): Intent? = shadowOf(App.getInstance()).nextStartedActivity

    /** Signs in, opens the home and chooses Settings in its drawer. */
    private fun settingsFromTheDrawer(): SettingsActivity {
        val home = Host.home()
        home.binding.navigationView.menu.performIdentifierAction(R.id.action_item_settings, 0)
        return open(started()!!)
    }

    /** With a stored session of ana's car, starts the settings as the drawer does. */
    private fun settings(): SettingsActivity {
        Host.storedSession { blackboxHolder = true }
        return open(Intent(Intent.ACTION_VIEW).setClassName(App.getInstance().packageName, "com.evbeno.settings.ui.activity.SettingsActivity"))
    }

    private fun open(intent: Intent): SettingsActivity {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        Host.idleNetwork()
        return settings
    }

    private fun SettingsActivity.shown(): Fragment = navHostFragment.childFragmentManager.fragments.last()

    /** Clicks the row of the list that shows the text. */
    private fun SettingsActivity.row(text: String): View {
        val list = (shown().view as ViewGroup).let { findList(it) }!!
        return (0 until list.childCount).map { list.getChildAt(it) }.first { findText(it, text) }
    }

    private fun SettingsActivity.open(text: String) {
        row(text).performClick()
        Host.idleNetwork()
    }

    private fun SettingsActivity.type(id: Int, text: String) = findViewById<HelloInput>(id).helloEt.setText(text)

    private fun SettingsActivity.save(id: Int) {
        findViewById<HelloLoadingButton>(id).button.performClick()
        Host.idleNetwork()
    }

    /** The error that the input's field shows. */
    private fun SettingsActivity.error(id: Int): String? {
        fun layout(v: View): TextInputLayout? = v as? TextInputLayout
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { layout(g.getChildAt(it)) } }
        return layout(findViewById<HelloInput>(id))!!.error?.toString()
    }

    private fun vehicle(email: String, plate: String) = backend.user(email)!!.getAsJsonObject("customer")
        .getAsJsonArray("Vehicles").map { it.asJsonObject }.first { it["plateNumber"].asString == plate }

    private fun dialogShows(text: String) = findText(ShadowDialog.getLatestDialog().window!!.decorView, text)

    @Test
    fun theDrawersSettingsListTheirJobs() {
        val settings = settingsFromTheDrawer()
        assertTrue(settings.shown() is SettingsFragment)
        listOf(R.string.change_password, R.string.language, R.string.settings_change_pin, R.string.app_theme)
            .forEach { settings.row(settings.getString(it)) }
    }

    @Test
    fun aChangedPasswordIsTheOneTheNextSignInTakes() {
        val settings = settings()
        settings.open(settings.getString(R.string.change_password))
        settings.type(R.id.input_current_password, "Secret123")
        settings.type(R.id.input_new_password, "Changed456")
        settings.type(R.id.input_confirm_password, "Changed456")
        settings.save(R.id.save_password_button)
        assertTrue(dialogShows(settings.getString(R.string.change_password_success)))
        assertEquals("Changed456", backend.user("ana@example.com")!!["password"].asString)
        assertEquals(HomeActivity::class.java.name, Host.signIn(password = "Changed456")!!.component!!.className)
    }

    @Test
    fun aWrongCurrentPasswordOrAMismatchedConfirmationShowTheirErrors() {
        val settings = settings()
        settings.open(settings.getString(R.string.change_password))
        settings.type(R.id.input_current_password, "Wrong1234")
        settings.type(R.id.input_new_password, "Changed456")
        settings.type(R.id.input_confirm_password, "Changed789")
        assertEquals(settings.getString(R.string.password_not_match), settings.error(R.id.input_confirm_password))
        assertFalse(settings.findViewById<HelloLoadingButton>(R.id.save_password_button).button.isEnabled)

        settings.type(R.id.input_confirm_password, "Changed456")
        settings.save(R.id.save_password_button)
        assertEquals(settings.getString(R.string.old_password_not_match), settings.error(R.id.input_current_password))
        assertEquals("Secret123", backend.user("ana@example.com")!!["password"].asString)
    }

    @Test
    fun theBlackboxsPinChangesUnderItsName() {
        val settings = settings()
        settings.open(settings.getString(R.string.settings_change_pin))
        settings.findViewById<View>(R.id.layout_empty).performClick()
        Host.idleNetwork()
        assertTrue(settings.shown() is ChangePinFragment)
        assertEquals("Ana's León", settings.findViewById<HelloInput>(R.id.input_current_pin).inputText)
        // a name takes the plain text keyboard, not an e-mail address's
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, settings.findViewById<HelloInput>(R.id.input_current_pin).helloEt.inputType)
        settings.type(R.id.input_new_pin, "4321")
        settings.type(R.id.input_confirm_pin, "4321")
        settings.save(R.id.save_pin_button)
        assertTrue(dialogShows(settings.getString(R.string.change_pin_success)))
        assertEquals("4321", vehicle("ana@example.com", "1234ABC").getAsJsonObject("bbox")["pin"].asString)
    }

    @Test
    fun aPinChangeTheBackendNeverAnswersShowsItsError() {
        val settings = settings()
        settings.open(settings.getString(R.string.settings_change_pin))
        settings.findViewById<View>(R.id.layout_empty).performClick()
        Host.idleNetwork()
        settings.type(R.id.input_new_pin, "4321")
        settings.type(R.id.input_confirm_pin, "4321")
        // the stand-in answers its errors in JSON; down for this call, the change's error has no body at all
        val port = backend.port
        backend.stop()
        try { settings.save(R.id.save_pin_button) } finally { backend.start(port) }
        assertTrue(dialogShows(settings.getString(R.string.change_password_change_password_error_title)))
    }

    @Test
    fun theBlackboxsSwitchesShowAndChangeWhatTheBackendKeeps() {
        val settings = settings()
        settings.open(settings.getString(R.string.settings_change_pin))
        fun switch(title: Int) = settings.row(settings.getString(title)).findViewById<SwitchMaterial>(R.id.button)
        assertTrue(switch(R.string.hac_theft_title).isChecked)
        assertFalse(switch(R.string.hac_geozone_title).isChecked)
        assertFalse(switch(R.string.hac_hidden_mode_title).isChecked)

        switch(R.string.hac_geozone_title).performClick()
        Host.idleNetwork()
        assertTrue(vehicle("ana@example.com", "1234ABC").getAsJsonObject("principalTelemetryPreferences")["notiGeoZone"].asBoolean)

        switch(R.string.hac_hidden_mode_title).performClick()
        Host.idleNetwork()
        assertEquals(1, vehicle("ana@example.com", "1234ABC")["hiddenMode"].asInt)
        assertTrue(App.getInstance().getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE).getBoolean("hiddenMode", false))
        switch(R.string.hac_hidden_mode_title).performClick()
        Host.idleNetwork()
        assertEquals(0, vehicle("ana@example.com", "1234ABC")["hiddenMode"].asInt)
    }

    @Test
    fun aChosenLanguageRestartsTheAppInIt() {
        val settings = settings()
        settings.open(settings.getString(R.string.language))
        assertEquals("English", settings.findViewById<TextView>(R.id.text_language_name).text.toString())
        settings.row("Español").performClick()
        settings.findViewById<View>(R.id.button_save).performClick()
        val restart = started()!!
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(settings.isFinishing)
        assertEquals("es", App.getInstance().getLanguage())
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        assertEquals("es", splash.resources.configuration.locales[0].language)
        assertEquals("Detalles de la póliza", splash.getString(R.string.policy_details))
    }

    @Test
    fun theDarkThemeRestartsTheAppInIt() {
        // the screens of earlier tests in this JVM stay registered with AppCompat, which would recreate them too
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        val settings = settings()
        settings.row(settings.getString(R.string.app_theme)).findViewById<SwitchMaterial>(R.id.button).performClick()
        val restart = started()!!
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertEquals("ENABLED", App.getInstance().themeManager.prefs.getString("isNightModeEnabled", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, splash.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertEquals(0xFF1E88E5.toInt(), splash.getColor(R.color.colorPrimary))
    }

    private fun findList(v: View): RecyclerView? =
        v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findList(g.getChildAt(it)) } }

    private fun findText(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) ||
            (v is ViewGroup && (0 until v.childCount).any { findText(v.getChildAt(it), text) })
}
