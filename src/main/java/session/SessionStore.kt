package session

import com.evbeno.user.base.Auth
import com.evbeno.user.core.App

/**
 * The signed-in session, as the app stores it under "USER_PREF" of the preference store.
 */
class SessionStore {

    companion object {
        /**
         * The stored auth, or null when no session has ever been stored (or it was logged out).
         */
        @JvmStatic
        fun getAuth(): Auth? {
            val storage = App.getInstance().getStorage()
            return if (storage.preferences.contains("USER_PREF")) storage.getUser() as Auth? else null
        }
    }
}
