/*
 * Handles PdfViewerActivity dialog buttons: kind 0, used by the permission-denied grant button,
 * passes the write-external-storage permission to M0.launch, and other kinds post ActivityRunnable
 * kind 0 to the UI thread.
 */
package app.pdf.viewer

import android.content.DialogInterface
import com.rajat.pdfviewer.PdfViewerActivity

class DialogClickHandler(val activity: PdfViewerActivity, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, id: Int) {
        when (kind) {
            0 -> {
                val viewerFlag = PdfViewerActivity.O0
                activity.M0.launch("android.permission.WRITE_EXTERNAL_STORAGE")
            }
            else -> {
                val viewerFlag = PdfViewerActivity.O0
                activity.runOnUiThread(ActivityRunnable(activity, 0))
            }
        }
    }
}
