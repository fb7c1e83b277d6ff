package app.home.navigation

import android.content.Intent
import android.net.Uri
import app.consent.ClickCallback
import com.evbeno.home.ui.activity.HomeActivity

/** Confirms the plan's cancellation: it is done by phone, with the customer service. */
class ActivityClickCallback(private val activity: HomeActivity) : ClickCallback {
    override fun onClick() {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${activity.app.configValue}")))
    }
}
