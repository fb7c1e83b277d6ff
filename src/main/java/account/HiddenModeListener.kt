/*
 * Handles account-settings server answers and dialog clicks, choosing its behaviour by the kind
 * number and casting the untyped target to whatever that kind needs. Kind 0 saves the hidden-mode
 * flag from a successful response into the repository's preferences and logs failures. Other kinds
 * write an error message into a shared reference. A click with kind 5 leaves the password screen,
 * and any other kind leaves the PIN screen.
 */
package account

import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import app.consent.ClickCallback
import v1.ApiResponse
import app.network4.CoroutineScopeRef
import app.network4.ErrorMessages
import com.android.volley.VolleyError
import com.evbeno.settings.ui.fragment.ChangePasswordFragment
import com.evbeno.settings.ui.fragment.ChangePinFragment
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

class HiddenModeListener(val target : Any, val kind : Int) : CoroutineScopeRef, ClickCallback {
    /**
     * Uses the view group as the target and i as the kind.
     */
    constructor(row: LinearLayout, directionTextView: ViewGroup, i: Int) : this(directionTextView, i)

    override fun onResponse(response: ApiResponse) {
        when (kind) {
            0 -> {
                val jsonObject: JSONObject = (response.result as JSONObject).getJSONObject("response")

                // A missing or null flag counts as off; otherwise only the integer 1 turns it on,
                // so a 0 or a 2 both store false.
                if(jsonObject.isNull("hiddenMode")){
                    (target as AccountSettingsRepository).prefsEditor.putBoolean("hiddenMode", false)?.apply()
                }else {
                    (target as AccountSettingsRepository).prefsEditor.putBoolean("hiddenMode", (jsonObject.getInt("hiddenMode") == 1))?.apply()
                }
            }
            else -> {
            }
        }
    }

    override fun onError(e: VolleyError?) {
        when (kind) {
            0 -> {
                // Logs the raw error body only when the error carries a network response with
                // data; no preference is changed.
                e?.networkResponse?.data?.let { Log.e("getHiddenMode", String(it, Charsets.UTF_8)) }
            }
            else -> {
                // Other kinds require target to be a Ref.ObjectRef and store the server error
                // message there, or an empty one when the error has no readable message.
                e?.networkResponse?.data?.let {
                    val body = String(it, Charsets.UTF_8)
                    try {
                        (target as Ref.ObjectRef<Any?>).element = ErrorMessages.getErrorMessage(JSONObject(body))
                    } catch (ex: JSONException) {
                        Log.e("HiddenModeListener", body)
                        (target as Ref.ObjectRef<Any?>).element = ""
                    }
                } ?: run { (target as Ref.ObjectRef<Any?>).element = "" }
            }
        }
    }

    override fun onClick() {
        when (kind) {
            // Both branches cast the target, so the kind must match the fragment passed in, or the
            // cast throws ClassCastException.
            5 -> (target as ChangePasswordFragment).findNavController().popBackStack()
            else -> (target as ChangePinFragment).findNavController().popBackStack()
        }
    }
}
