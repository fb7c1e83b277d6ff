/*
 * Sends a push token to the server as an authenticated request once invoked with it, without
 * waiting for a reply.
 */
package app.auth3

import app.geofence.network.BaseRequestListener
import app.geofence.network.FcmTokenRequest
import app.splash.SplashActionListener
import com.evbeno.user.base.Auth
import com.evbeno.user.core.App
import fcm.FcmConfig
import requests.RequestResponse

class SetFcmTokenAction(
    val owner: AuthRepository,
    val auth: Auth,
) : (String) -> Unit {
    override fun invoke(fcmToken: String) {
        // Uses the access token of the Auth given at construction, not the owner's current one,
        // and throws if it is null.
        val holder = RequestResponse(
            auth.accessToken!!, SplashActionListener(owner, 4)
        )
        App.getInstance().addAuthenticatedRequest(
            FcmTokenRequest(
                holder,
                fcmToken,
                FcmConfig.setTokenUrl,
                BaseRequestListener(holder),
                BaseRequestListener(holder)
            ), "performSetFcmToken"
        )
    }
}
