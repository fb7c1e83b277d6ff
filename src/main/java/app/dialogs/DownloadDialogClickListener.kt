/*
 * Handles the buttons of a download dialog by action code. Code 0 removes the dialog's download
 * from the system DownloadManager and dismisses, 1 dismisses and then passes the download id to
 * acceptFinishButtonCallback, 2 only dismisses, and any other value runs
 * noMemoryCancelButtonCallback before dismissing.
 */
package app.dialogs

import android.app.DownloadManager
import android.content.Context
import android.view.View
import app.fragment.callbacks.FragmentServiceLookup
import app.fragment.callbacks.FragmentStateObserver

class DownloadDialogClickListener(val dialog: DownloadFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val systemService: Any = dialog.viewRoot.context.getSystemService(Context.DOWNLOAD_SERVICE)
                (systemService as DownloadManager).remove(dialog.downloadId)
                dialog.dismiss()
            }
            1 -> {
                // Here the dismiss comes before the callback, unlike the last branch.
                dialog.dismiss()
                (dialog.acceptFinishButtonCallback as FragmentStateObserver).invoke(dialog.downloadId)
            }
            2 -> {
                dialog.dismiss()
            }
            else -> {
                (dialog.noMemoryCancelButtonCallback as FragmentServiceLookup).invoke()
                dialog.dismiss()
            }
        }
    }

}
