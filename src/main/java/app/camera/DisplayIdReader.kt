/*
 * A Runnable that, when run, reads the display id of the preview view's current display.
 */
package app.camera

import androidx.camera.view.PreviewView
import com.evbeno.camera.QrScanView

class DisplayIdReader(
    private val qrScanView: QrScanView,
    private val previewView: PreviewView
) : Runnable {

    override fun run() {
        previewView.display.displayId
    }
}
