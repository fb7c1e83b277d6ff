package app.fragment.callbacks

import app.selflink.uploadFileCoroutine
import com.evbeno.selflink.ui.fragment.MainFragment
import com.evbeno.selflink.ui.fragment.MainFragment.Companion.getHacFile

/**
 * The main screen's callbacks: kinds 2 and 3 run once the socket to the device is open and send it
 * the update request for the downloaded file (kind 3 after an error); kind 1 (no room for the
 * download) and kind 4 (the loading dialog closed) leave the screen as it is.
 */
class FragmentServiceLookup(
    private val fragment: MainFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2, 3 -> {
                val file = fragment.getHacFile(fragment.fileNameInUrl)
                uploadFileCoroutine(
                    fragment.mapViewModel,
                    file.name,
                    file.length(),
                    fragment.userPlate,
                    fragment.connectionInfo.imei.orEmpty(),
                    fragment.isBboxLinked,
                )
            }
            1 -> fragment.isDownloading = false
            else -> {}
        }
    }
}
