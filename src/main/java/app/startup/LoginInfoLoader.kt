/*
 * Runs the startup steps after login on the IO dispatcher. It checks the stored login info, sends
 * the FCM token, then sets the Crashlytics user id and registers an FCM token callback before
 * posting SUCCESS. A failure at either check posts FAIL to the view model's loadState. The later
 * steps run in coroutines launched in viewModelScope, so load returns before they finish and their
 * outcome is visible only through loadState.
 */
package app.startup

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.evbeno.services.FCMListenerService
import com.evbeno.user.core.App
import app.auth3.FcmTokenListener
import f.PageHolder
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.document.model.Error
import app.document.model.LoadState
import app.document.model.Success

internal class LoginInfoLoader(
    private val viewModel: MainViewModel,
) {

    suspend fun load(): Unit =
        withContext(Dispatchers.IO) {
            // Only a Success here starts the token step; an Error skips straight to FAIL.
            when (val state = viewModel.loginInfo.isAvailable()) {
                is Success -> {
                    Log.e("getLoginInfo", "getLoginInfo")
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        val fcmState = viewModel.sendFcmToken()
                        when (fcmState) {
                            is Success -> {
                                Log.e("sendFCMToken", "sendFCMToken")
                                // A further nested launch; the token-send coroutine ends without
                                // waiting for this setup.
                                viewModel.viewModelScope.launch(Dispatchers.IO) {
                                    val app = App.getInstance()
                                    // The stored session must hold an Auth with a non-null userId
                                    // here, or the !! checks below throw.
                                    val auth = app.getAuth()
                                    val tokenListener = FcmTokenListener(app, auth!!)
                                    FirebaseCrashlytics.getInstance().setUserId(auth.userId!!)
                                    val service = FCMListenerService()
                                    val pageHolder = PageHolder(auth, app, tokenListener)
                                    // The token result is delivered later to the service through
                                    // this callback, so it is not awaited before SUCCESS is
                                    // posted.
                                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                                        service.handleTokenResult(task, pageHolder, app)
                                    }
                                    // A fixed 500 ms pause comes before SUCCESS, but the token
                                    // callback may still be pending after it.
                                    delay(500.milliseconds)
                                    viewModel.loadState.postValue(LoadState.SUCCESS)
                                }
                            }

                            is Error -> {
                                // Login info was available, but a failed token send still fails
                                // the whole load.
                                viewModel.loadState.postValue(LoadState.FAIL)
                            }
                        }
                    }
                }

                is Error -> {
                    viewModel.loadState.postValue(LoadState.FAIL)
                }
            }
        }
}
