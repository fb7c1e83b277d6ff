package callbacks

import com.evbeno.user.core.App
import com.google.firebase.auth.FirebaseAuth

/**
 * Keeps App.firebaseUser in step with the Firebase sign-in state.
 */
class AuthStateObserver(private val app: App) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        app.firebaseUser = auth.currentUser
    }
}
