/*
 * Chooses between two storage routes by API level. Android 10 and later insert a MediaStore row
 * under DCIM/Acme Docs and keep its content URI string. Older versions create the folder and write
 * the file directly, keeping its file path. Either value becomes path and the activity's
 * resultPath, which then feeds the result intent.
 */
package app.documentation.ui

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.evbeno.documentation.ui.activity.TakePhotoActivity
import com.evbeno.documentation.ui.fragment.PhotoPreviewFragment
import java.io.File
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope

class SaveBitmapJob(private val scope: CoroutineScope, var path: String?, private val fragment: PhotoPreviewFragment, private val bitmap: Bitmap) {

    /** Saves the bitmap to the gallery when no path is given, then hands the path back to [TakePhotoActivity]. */
    fun execute() {
        if (path.isNullOrEmpty()) {
            val context = fragment.requireContext()
            var fos: OutputStream?
            var filePath: String = ""
            // The name comes from the current time, for example 1700000000000.png.
            val appendString = System.currentTimeMillis().toString() + ".png"
            // use closes the stream after compressing, even if compress throws; PNG is lossless,
            // so the quality value of 100 is ignored.
            val writeBitmap: (OutputStream) -> Unit = { stream ->
                stream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, appendString)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + "png")
                contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + "/" + "Acme Docs"
                )
                // insert returns null on failure; then nothing is written and filePath becomes an
                // empty string.
                val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                fos = imageUri?.let {
                    resolver.openOutputStream(it)
                }
                fos?.let {
                    writeBitmap(it)
                }
                filePath = imageUri?.toString() ?: ""
            } else {
                val imagePath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .toString() + File.separator + "Acme Docs"

                val file = File(imagePath)

                if (!file.exists()) {
                    // mkdir creates only the last directory, so DCIM must already exist for the
                    // write below to succeed.
                    file.mkdir()
                }
                val image = File(imagePath, appendString)
                fos = image.outputStream()
                fos?.let {
                    writeBitmap(it)
                }
                filePath = image.path
            }
            path = filePath
        }

        // path is non-null here, because it was either non-empty on entry or has just been set to
        // filePath.
        Log.e(with(fragment) { scope.simpleName() }, path!!)

        val filename = path
        (fragment.activity as TakePhotoActivity).resultPath =
            filename
        val activity = fragment.activity as TakePhotoActivity
        val extras = activity.intent?.extras
        // Without extras, the activity is neither given a result nor finished, and resultPath
        // stays set.
        if (extras != null) {
            val result = Intent()

            result.putExtras(extras)
            result.putExtra(
                "fileUri",
                activity.resultPath
            )

            activity.setResult(
                5,
                result
            )

            activity.finish()

            // resultPath is cleared after finish; the result intent already holds its own copy of
            // the value.
            activity.resultPath = null
        }
    }
}
