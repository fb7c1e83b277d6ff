package app.util

import java.io.File

object FileUtils {
    /** The extension the sent file has, as the upload reports it for a replaced document. */
    fun originalExtension(file: File): String = file.extension
}
