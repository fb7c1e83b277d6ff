package download

import android.os.Bundle
import androidx.navigation.NavArgs

/** DownloadVideoFragment's arguments: the dash-cam's Wi-Fi, as its QR code gives it. */
data class DownloadVideoFragmentArgs(val ssid: String, val password: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadVideoFragmentArgs = DownloadVideoFragmentArgs(
            bundle.getString("ssid") ?: throw IllegalArgumentException("Required argument \"ssid\" is missing"),
            bundle.getString("password") ?: throw IllegalArgumentException("Required argument \"password\" is missing"),
        )
    }
}
