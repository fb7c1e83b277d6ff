/*
 * Implements an activity result callback, an OkHttp authenticator and an OkHttp DNS resolver in
 * one class with no state.
 */
package app.documentation.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import okhttp3.Authenticator
import okhttp3.Dns
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.net.InetAddress

class ResultLogger : ActivityResultCallback<Any?>, Authenticator, Dns {

    override fun onActivityResult(result: Any?) {
        // Only checks the type: a result that is not an ActivityResult throws ClassCastException,
        // otherwise nothing happens.
        result as ActivityResult
    }

    // No authentication: the request is not retried
    override fun authenticate(route: Route?, response: Response): Request? = null

    // Resolves with the system DNS
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
