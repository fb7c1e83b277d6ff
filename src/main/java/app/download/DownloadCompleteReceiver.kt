/*
 * Shows a short toast once the system reports that the tracked download has finished, then
 * unregisters itself.
 */
package app.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.R

class DownloadCompleteReceiver(
    val downloadId: Long,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The default of -1 applies when the extra is absent, and broadcasts for any other
        // download id are ignored.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (downloadId != id) return
        context.unregisterReceiver(this)
        Toast
            .makeText(context, context.resources.getString(R.string.downloadFinished), Toast.LENGTH_SHORT)
            .show()
    }

}
