package app.tracker

import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

class ClientCallbackList(val service: MultiInstanceInvalidationService) : RemoteCallbackList<InvalidationCallback>() {
    /**
     * Forgets the client registered under the cookie (client id).
     */
    override fun onCallbackDied(callback: InvalidationCallback, cookie: Any) {
        // Runs when the client's process dies. The cookie given at registration must be an Int, or
        // the cast throws.
        service.clientNames.remove(cookie as Int);
    }
}
