package app.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.net.URLConnection

/** The document pictures and files: copies, decoding, rotation and MIME types. */
object ImageUtils {

    /** Copies what the uri holds into the cache as "name.extension", the file that is uploaded. */
    fun copyUriToCacheFile(context: Context, name: String, extension: String, uri: Uri): File {
        val file = File(context.cacheDir, "$name.$extension")
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    /** The picture the uri holds, or null when it cannot be read or decoded. */
    fun decodeBitmap(context: Context, uri: Uri): Bitmap? = try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /** The bitmap turned as the picture's EXIF orientation says, or null when it has none to read. */
    fun rotateByExif(context: Context, uri: Uri, bitmap: Bitmap): Bitmap? {
        val orientation = try {
            context.contentResolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: return null
        } catch (e: Exception) {
            return null
        }
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The MIME type of a file by its name, or null when it is not known. */
    fun getMimeType(path: String): String? = URLConnection.guessContentTypeFromName(path)
}
