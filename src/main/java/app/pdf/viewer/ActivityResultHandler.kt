/*
 * Handles two activity-result callbacks for PdfViewerActivity, chosen by kind. Kind 0 receives a
 * Boolean permission result: true calls activity.x(), and false opens a dialog whose grant button
 * uses DialogClickHandler kind 0 to ask again. Any other kind receives an ActivityResult and
 * copies the file at path L0 into the uri that the result returns.
 */
package app.pdf.viewer

import android.app.Activity
import android.app.AlertDialog
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.rajat.pdfviewer.PdfViewerActivity
import java.io.File
import java.io.FileInputStream

class ActivityResultHandler(val activity: PdfViewerActivity, val kind: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(output: Any?) {
        when (kind) {
            0 -> {
                val granted = output as Boolean
                val viewerFlag = PdfViewerActivity.O0
                if (granted) {
                    activity.x()
                } else {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.permission_required_title)
                        .setMessage(activity.permission_required)
                        .setPositiveButton(activity.pdf_viewer_grant, DialogClickHandler(activity, 0))
                        .setNegativeButton(activity.pdf_viewer_cancel, null)
                        .show()
                }
            }
            else -> {
                val result = output as ActivityResult
                val viewerFlag = PdfViewerActivity.O0
                // A cancelled or failed result ends here, with nothing written and no toast.
                if (result.resultCode != Activity.RESULT_OK)
                    return

                // The toast appears whenever a uri comes back; the copy runs only when
                // openOutputStream returns a stream and L0 is not null, and use closes both
                // streams.
                result.data?.data?.let { uri ->
                    activity.contentResolver.openOutputStream(uri)?.use { outputStream ->
                        activity.L0?.let { FileInputStream(File(it)).use { input -> input.copyTo(outputStream) } }
                    }
                    Toast.makeText(activity, activity.file_saved_successfully, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
