/*
 * Supplies one Wi-Fi credential from the download fragment's view model: kind 0 gives the password
 * and any other kind gives the SSID.
 */
package app.download.wifi

import com.evbeno.videos.fragment.DownloadVideoFragment

class WifiCredentialGetter(private val fragment: DownloadVideoFragment, private val kind: Int) : Function0<String> {
    override fun invoke(): String {
        return when (kind) {
            0 -> (fragment.viewModel.value as WifiCredentialsViewModel).password
            else -> (fragment.viewModel.value as WifiCredentialsViewModel).ssid
        }
    }
}
