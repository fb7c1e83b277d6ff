/*
 * Exports the videos in fragment.selectedItems for fragment.lastUpdateTime, then shows the exit
 * dialog. With fromDownloaded set, MediaExporter.joinVideos handles the whole selection in one
 * call. Otherwise the export directory is emptied and recreated, and each file is exported on its
 * own. Files go through exportToGallery on API 29 and up, and through a stream copy plus a media
 * scanner broadcast below that. Because MediaExporter.enabled is read before the loop and before
 * each file, clearing it stops the remaining files.
 */
package app.download.wifi

import android.content.Intent
import android.net.Uri
import android.os.Build
import app.helpers.DateUtils
import video.export.MediaExporter
import com.evbeno.videos.fragment.FinishVideoFragment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

suspend fun copyVideosCoroutine(fromDownloaded: Boolean, fragment: FinishVideoFragment) {
    if (fromDownloaded) {
        val lastUpdateTime = fragment.lastUpdateTime
        val selectedItems = fragment.selectedItems
        val exportDir = File(MediaExporter.getExportDirectory(lastUpdateTime))
        MediaExporter.joinVideos(exportDir, fragment.viewRoot.context, selectedItems, lastUpdateTime)
        fragment.showExitDialog()
        return
    }

    val lastUpdateTime = fragment.lastUpdateTime
    val selectedItems = fragment.selectedItems
    val context = fragment.viewRoot.context
    // With export disabled, the directory is left as it is and the exit dialog still shows.
    if (MediaExporter.enabled) {
        val exportDir = File(MediaExporter.getExportDirectory(lastUpdateTime))
        if (exportDir.exists()) {
            // Removing the old directory first keeps files from an earlier export for the same
            // time out of this one.
            exportDir.deleteRecursively()
        }
        exportDir.mkdirs()
        // A file name that is not a number throws here and ends the export before the exit dialog.
        // Two recordings from the same minute map to one base name.
        for (file in selectedItems) {
            // Video files are named after their recording timestamp
            val fileName = file.nameWithoutExtension.toLong().let { ts ->
                DateUtils.formatTimestamp("dd-MM-yyyy_HH-mm", ts)
            } + ".mp4"
            if (MediaExporter.enabled) {

                // exportToGallery gets the computed fileName; the collision suffixes below apply
                // only to the direct copy.
                if (Build.VERSION.SDK_INT >= 29) {
                    MediaExporter.exportToGallery(context, Uri.fromFile(file), lastUpdateTime, fileName)
                } else if (MediaExporter.enabled) {
                    // Older versions copy the file directly and ask the media scanner to index it
                    var input: FileInputStream? = null
                    var output: FileOutputStream? = null
                    try {
                        val absolutePath = exportDir.absolutePath
                        val targetName = file.nameWithoutExtension.toLong().let { ts ->
                            DateUtils.formatTimestamp("dd-MM-yyyy_HH-mm", ts)
                        } + ".mp4"

                        var target = File(absolutePath, targetName)
                        var suffix = 1
                        // For example, if X.mp4 exists, X_1.mp4 is tried next, then X_2.mp4, until
                        // a free name is found.
                        while (target.exists()) {
                            target = File(absolutePath, targetName.removeSuffix(".mp4") + "_" + suffix++ + ".mp4")
                        }
                        input = FileInputStream(file)
                        output = FileOutputStream(target)
                        while (true) {
                            // The shared MediaExporter.copyBuffer is reused for every chunk; read
                            // returns -1 at end of stream, which ends the loop.
                            val buffer = MediaExporter.copyBuffer
                            val read = input.read(buffer)
                            if (read <= 0) break
                            output.write(buffer, 0, read)
                        }

                        context.sendBroadcast(
                            Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target))
                        )
                    } catch (e: Exception) {
                        // A failed copy of one file is only logged, and the loop goes on with the
                        // next file.
                        e.printStackTrace()
                    } finally {
                        input?.close()
                        output?.close()
                    }
                }
            }
        }
    }
    fragment.showExitDialog()
}
