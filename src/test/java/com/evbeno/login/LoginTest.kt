package com.evbeno.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.evbeno.login.ui.activity.LoginActivity
import com.evbeno.network.model.response.LoginResponse
import com.evbeno.recoverypassword.ui.activity.RecoveryPasswordActivity
import com.evbeno.user.Host
import com.evbeno.user.R
import com.evbeno.user.core.App
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.HelloInput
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
class LoginTest {
    private val backend = Host.fresh()

    private lateinit var activity: Activity

    @Before
    fun openLogin() {
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Host.idleNetwork()
    }

    private fun type(id: Int, text: String) = activity.findViewById<HelloInput>(id).helloEt.setText(text)

    private fun click(id: Int) {
        val v = activity.findViewById<View>(id)
        (if (v is HelloLoadingButton) v.button else v).performClick()
        Host.idleNetwork()
    }

    private fun signIn(email: String, password: String) {
        click(R.id.initLoginText)
        type(R.id.loginEmail, email)
        type(R.id.loginPassword, password)
        click(R.id.loginButton)
    }

    private fun started(from: Activity = activity): Intent? = shadowOf(from).nextStartedActivity

    private fun storedSession(): String? = App.getInstance().getStorage().preferences.getString("USER_PREF", null)

    @Test
    fun signInWithTheRightPasswordOpensTheSplashAndStoresTheTokens() {
        signIn("ana@example.com", "Secret123")
        val next = started()!!
        assertEquals("com.evbeno.splash.ui.activity.SplashActivity", next.component!!.className)
        val fromLogin = next.getBundleExtra("fromLogin")!!.getParcelable<LoginResponse>("fromLogin")!!
        assertTrue(activity.isFinishing)
        val auth = App.getInstance().getAuth()!!
        assertEquals(fromLogin.accessToken, auth.accessToken)
        assertEquals("ana@example.com", backend.accessTokens[auth.accessToken])
        assertEquals("ana@example.com", backend.refreshTokens[auth.refreshToken])
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStoresNothing() {
        signIn("ana@example.com", "Wrong1234")
        assertNull(started())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loginError).visibility)
        assertNull(storedSession())
        assertTrue(backend.accessTokens.isEmpty())
    }

    @Test
    fun aSignInWithoutAConnectionShowsTheError() {
        val port = backend.port
        backend.stop()
        try {
            signIn("ana@example.com", "Secret123")
        } finally {
            backend.start(port)
        }
        assertNull(started())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loginError).visibility)
        assertNull(storedSession())
    }

    @Test
    fun aRefusedRequestReachesItsErrorListenerOnce() {
        var errors = 0
        App.getInstance().addRequest(network.volley.ApiRequest(com.android.volley.Request.Method.GET, "http://127.0.0.1:${backend.port}/",
            null, requests.RequestResponse("expired", object : app.network4.CoroutineScopeRef {}), {}, { errors++ }), "refused")
        Host.idleNetwork()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, errors)
    }

    @Test
    fun aSignInAfterTheRecoveryScreenNavigatesOnce() {
        click(R.id.initLoginText)
        click(R.id.loginForgotPassword)
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        Host.idleNetwork()
        type(R.id.loginEmail, "ana@example.com")
        type(R.id.loginPassword, "Secret123")
        click(R.id.loginButton)
        assertEquals("com.evbeno.splash.ui.activity.SplashActivity", started()!!.component!!.className)
        assertNull(started())
    }

    @Test
    fun signInStaysOffUntilBothFieldsAreValid() {
        click(R.id.initLoginText)
        val button = activity.findViewById<HelloLoadingButton>(R.id.loginButton).button
        type(R.id.loginEmail, "ana@example.com")
        assertFalse(button.isEnabled)
        type(R.id.loginPassword, "short")
        assertFalse(button.isEnabled)
        type(R.id.loginEmail, "not an e-mail")
        type(R.id.loginPassword, "Secret123")
        assertFalse(button.isEnabled)
        type(R.id.loginEmail, "ana@example.com")
        assertTrue(button.isEnabled)
    }

    @Test
    fun aFirstSignInSetsItsOwnPasswordAndOnlyThatOneWorksAfterwards() {
        signIn("new@example.com", "Temporal1")
        assertNull(started())
        type(R.id.firstOpenPassword, "MyOwnPass1")
        type(R.id.firstOpenPasswordConfirm, "MyOwnPass1")
        click(R.id.firstOpenSaveButton)
        assertEquals("com.evbeno.splash.ui.activity.SplashActivity", started()!!.component!!.className)
        val user = backend.user("new@example.com")!!
        assertEquals("MyOwnPass1", user["password"].asString)
        assertFalse(user["resetPassword"].asBoolean)

        openLogin()
        signIn("new@example.com", "Temporal1")
        assertNull(started())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loginError).visibility)
        openLogin()
        signIn("new@example.com", "MyOwnPass1")
        assertNotNull(started())
    }

    @Test
    fun theRecoveryLinkSetsANewPasswordOnce() {
        click(R.id.initLoginText)
        click(R.id.loginForgotPassword)
        type(R.id.recoveryEmail, "ana@example.com")
        click(R.id.recoverySendButton)
        val link = backend.outbox.single()["link"].asString
        assertTrue(link.startsWith("evbeno://recoverypassword?"))

        fun setPassword(password: String): Activity {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            val resolved = App.getInstance().packageManager.resolveActivity(intent, 0)!!
            assertEquals(RecoveryPasswordActivity::class.java.name, resolved.activityInfo.name)
            activity = Robolectric.buildActivity(RecoveryPasswordActivity::class.java, intent).setup().get()
            type(R.id.inputPassword, password)
            type(R.id.inputPasswordConfirm, password)
            click(R.id.btnUpdate)
            return activity
        }
        setPassword("Recovered9")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.dialog_change_password_title), dialog.findViewById<TextView>(R.id.dialogTitle).text.toString())
        dialog.findViewById<View>(R.id.dialogAction).performClick()
        Host.idleNetwork()
        assertEquals("com.evbeno.login.ui.activity.LoginActivity", started()!!.component!!.className)
        assertEquals("Recovered9", backend.user("ana@example.com")!!["password"].asString)

        setPassword("Another99")
        assertEquals(activity.getString(R.string.invalid_forgot_password_link_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialogTitle).text.toString())
        assertEquals("Recovered9", backend.user("ana@example.com")!!["password"].asString)
    }

    @Test
    fun logoutEmptiesTheSessionAndOpensTheLogin() {
        signIn("ana@example.com", "Secret123")
        assertNotNull(storedSession())
        App.getInstance().logout()
        assertNull(storedSession())
        assertEquals("com.evbeno.login.ui.activity.LoginActivity", shadowOf(App.getInstance()).nextStartedActivity.component!!.className)
    }
}
