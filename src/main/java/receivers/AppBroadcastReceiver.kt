package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Local broadcasts of the push service: "SET_HIDDEN_MODE" stores the hidden-mode flag that the
 * map screens read.
 */
class AppBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "SET_HIDDEN_MODE" -> context.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE).edit()
                .putBoolean("hiddenMode", intent.getBooleanExtra("isHiddenMode", false)).apply()
        }
    }
}
