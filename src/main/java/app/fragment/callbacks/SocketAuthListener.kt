package app.fragment.callbacks

import app.callback.SocketCallback
import app.consent.ClickCallback
import app.event.LinkState
import app.event.UpdateState
import app.result2.FailResult
import com.evbeno.selflink.ui.fragment.MainFragment
import java.io.IOException
import org.json.JSONObject

/**
 * The main screen's dialog buttons and the device's reply: kind 0 confirms the licence plate and
 * starts the link, kind 1 (the dealer contact's button) leaves the screen, kind 2 reads the
 * device's reply to the update request (OK: the file goes out; anything else fails), kind 4 tries
 * the device again.
 */
class SocketAuthListener(
    private val fragment: MainFragment,
    private val kind: Int,
) : ClickCallback, SocketCallback {

    fun onAuthFinished() = onClick()

    override fun onClick() {
        when (kind) {
            0 -> fragment.mapViewModel.stateLive.value = LinkState.StartSelfLink.INSTANCE
            1 -> fragment.hostActivity?.finish()
            else -> fragment.mapViewModel.vehicleLive.value = UpdateState.ReadyUpdate.INSTANCE
        }
    }

    /** Runs on the socket's thread; the answer goes on from the main thread. */
    override fun onResponse(response: String?) {
        val accepted = try {
            response != null && JSONObject(response).optString("status") == "OK"
        } catch (e: Exception) {
            false
        }
        fragment.viewRoot.post {
            if (accepted) {
                fragment.mapViewModel.vehicleLive.value = UpdateState.SendFile.INSTANCE
            } else {
                MainWifiEventHandler(fragment).invoke(FailResult(IOException(response ?: "no hubo respuesta")))
            }
        }
    }
}
