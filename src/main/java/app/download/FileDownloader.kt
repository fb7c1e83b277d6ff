/*
 * Starts a DownloadManager download for a URL and then tries to open that URL in a viewer. The
 * URL's text is matched against MediaType extensions to pick a mime type and a MediaStore
 * collection. The mime type then selects a MediaType whose directory becomes the public
 * destination folder. After enqueueing, a DownloadCompleteReceiver keyed to the returned id is
 * registered on the given context so that it can show a toast when the download completes.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.File

object FileDownloader {


    /**
     * Downloads supplied [url] and stores it in external public directory
     */
    @JvmStatic
    fun download(context: Context, url: String) {

        // Mime type and media collection matching the url
        val pair = when {
            // Matching is by substring and runs in order, so the first branch whose extension
            // appears anywhere in the url wins; for example, a url containing both an image and a
            // video extension is treated as an image.
            url.contains(MediaType.IMAGE.extension)
                    || url.contains(MediaType.IMAGE_ALT.extension)
                    || url.contains(MediaType.IMAGE_OTHER.extension) ->
                Pair(
                    first = MediaType.IMAGE.mime,
                    second = if (Build.VERSION.SDK_INT >= 29)
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    else
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                )

            url.contains(MediaType.VIDEO.extension) -> Pair(
                first = MediaType.VIDEO.mime,
                second = if (Build.VERSION.SDK_INT >= 29)
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                else
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            )

            url.contains(MediaType.DOWNLOAD.extension) -> Pair(
                first = MediaType.DOWNLOAD.mime,
                second = if (Build.VERSION.SDK_INT >= 29)
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI
                else
                    MediaStore.Files.getContentUri("external"),
            )

            url.contains(MediaType.DOWNLOAD_FALLBACK.extension) -> Pair(
                first = MediaType.DOWNLOAD_FALLBACK.mime,
                second = if (Build.VERSION.SDK_INT >= 29)
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI
                else
                    MediaStore.Files.getContentUri("external"),
            )

            else -> Pair(
                first = "",
                second = Uri.parse(""),
            )
        }

        // The mime chosen above must match exactly one entry of MediaType.ALL, because single
        // throws otherwise.
        val mimeType = pair.first
        val uri = pair.second

        // Find via mime type
        val type = MediaType.ALL.single { it.mime == mimeType }
        // Type folder
        val folder = type.directory
        // File name
        val fileName = File(
            folder,
            url.substringBefore("?"),
        ).name

        // Initialize request
        val request = DownloadManager.Request(
            Uri.parse(url),
        )

        // Set target folder and file name
        request.setDestinationInExternalPublicDir(folder, fileName)
        request.allowScanningByMediaScanner()
        // Allows the download on metered and roaming connections, and keeps the notification
        // visible after the download completes.
        request.setAllowedOverMetered(true)
        request.setAllowedOverRoaming(true)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // Initiate the download
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The id that enqueue returns is carried by the completion broadcast, and the receiver
        // compares it to decide whether the broadcast is its own.
        val downloadId = dm.enqueue(request)

        // Notify user once completed
        val downloadCompleteReceiver = DownloadCompleteReceiver(
            downloadId = downloadId,
        )
        // From API 33 the receiver is registered as not exported, so only the system and this app
        // can deliver broadcasts to it.
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(
            downloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            Context.RECEIVER_NOT_EXPORTED,
        ) else context.registerReceiver(
            downloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
        )

        // View the url
        val parsedUri = Uri.parse(url)
        try {
            // The viewer opens the remote url itself, not the downloaded file; if starting the
            // activity fails, the exception is only printed.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                ).apply {
                    setDataAndType(
                        parsedUri,
                        mimeType,
                    )
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                },
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
