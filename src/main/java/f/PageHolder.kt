package f

import app.auth3.FcmTokenListener
import com.evbeno.user.base.Auth
import com.evbeno.user.core.App

/** What the push token's result is handed with: the session, the app and who registers it. */
class PageHolder(val auth: Auth, val app: App, val listener: FcmTokenListener)
