package app.util

import java.io.File

object FileUtils {
    /** The extension the sent file has, as the upload reports it for a replaced document. */
    fun originalExtension(file: File): String = file.extension

    /** Deletes what a folder holds (the dash-cam's temporary downloads), keeping the folder. */
    fun clearDirectory(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Deletes a folder with what it holds (a route's downloaded videos). */
    fun deleteFolder(dir: File) {
        dir.deleteRecursively()
    }
}
