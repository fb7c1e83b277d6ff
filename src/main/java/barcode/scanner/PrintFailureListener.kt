/*
 * A task failure listener that only prints the exception's stack trace.
 */
package barcode.scanner

import com.google.android.gms.tasks.OnFailureListener

class PrintFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        exception.printStackTrace()
    }

}
