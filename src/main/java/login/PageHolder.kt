package login

import android.util.Log
import com.evbeno.user.core.App
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

/**
 * Receives the result of the Firebase e-mail sign-in that App.loginWithFirebase starts.
 */
class PageHolder(private val app: App, private val email: String, password: String) :
    OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            app.firebaseUser = task.result.user
        } else {
            Log.w("PageHolder", "Firebase sign-in failed for $email", task.exception)
        }
    }
}
