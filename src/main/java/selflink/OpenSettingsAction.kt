package selflink

import android.content.Intent
import app.consent.ClickCallback
import com.evbeno.selflink.ui.fragment.MainFragment

/** Opens the system settings screen that the network dialog names. */
class OpenSettingsAction(private val fragment: MainFragment, private val intent: Intent) : ClickCallback {
    override fun onClick() {
        fragment.startActivity(intent)
    }
}
