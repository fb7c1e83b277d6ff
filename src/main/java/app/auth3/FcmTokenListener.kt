package app.auth3

import com.evbeno.user.base.Auth
import com.evbeno.user.core.App

/** Registers a new push token of the device for the signed-in user. */
class FcmTokenListener(app: App, private val auth: Auth) : (String) -> Unit {
    override fun invoke(token: String) = SetFcmTokenAction(AuthRepository(), auth)(token)
}
