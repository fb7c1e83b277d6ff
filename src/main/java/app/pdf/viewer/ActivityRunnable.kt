/*
 * Runs one of two PdfViewerActivity actions: kind 0 calls v() on the activity, and any other kind
 * calls the static u with true.
 */
package app.pdf.viewer

import com.rajat.pdfviewer.PdfViewerActivity

class ActivityRunnable(val activity: PdfViewerActivity, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val viewerFlag = PdfViewerActivity.O0
                activity.v()
            }
            else -> PdfViewerActivity.u(activity, true)
        }
    }
}
