package com.evbeno.user

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.evbeno.user.base.Auth
import com.evbeno.user.core.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun routedTo(): String {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun withoutStoredSessionGoesToSplash() {
        assertEquals("com.evbeno.splash.ui.activity.SplashActivity", routedTo())
    }

    @Test
    fun storedSessionWithoutTokensGoesToLogin() {
        App.getInstance().getStorage().saveUser(Auth())
        assertEquals("com.evbeno.login.ui.activity.LoginActivity", routedTo())
    }

    @Test
    fun theSplashWithoutASessionOpensTheSignInAndEnds() {
        Host.fresh()
        val splash = Robolectric.buildActivity(com.evbeno.splash.ui.activity.SplashActivity::class.java).setup().get()
        Host.idleNetwork()
        assertEquals("com.evbeno.login.ui.activity.LoginActivity", shadowOf(App.getInstance()).nextStartedActivity.component!!.className)
        // Back from the sign-in does not return to a splash that would sign out again
        assertTrue(splash.isFinishing)
    }

    @Test
    fun attachBaseContextTakesStoredLanguageAndNightMode() {
        val base = RuntimeEnvironment.getApplication().baseContext
        fun attached(language: String, nightMode: String): App {
            base.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE).edit()
                .putString("Language", language).putString("isNightModeEnabled", nightMode).commit()
            return App().also { ReflectionHelpers.callInstanceMethod<Unit>(it, "attachBaseContext", ClassParameter(Context::class.java, base)) }
        }
        assertEquals("en", attached("en", "ENABLED").resources.configuration.locales[0].language)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        assertEquals("es", attached("es", "DISABLED").resources.configuration.locales[0].language)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
