package app.ui

import android.content.Intent
import android.provider.Settings
import app.consent.ClickCallback
import com.evbeno.user.core.App

/** Opens the device's network settings (the offline dialog's button). */
class OpenNetworkSettingsAction : ClickCallback {
    override fun onClick() {
        App.getInstance().startActivity(
            Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
