/*
 * Downloads one requested video over the shared socket and reacts when that connection drops. On
 * connect it writes a GET_VIDEOS JSON line naming the file. It then copies everything the socket
 * sends, until end of stream, into an .mp4 in the temporary folder, and afterwards runs a
 * ViewModelFactoryLambda built for the fragment and filename. On close it may post a
 * FinishDownloadVideoList event and always shows a connection-lost dialog. Both callbacks cast the
 * stored fields to DownloadVideoFragment and RequestVideo, so they work only on objects built with
 * the fragment and request constructor.
 */
package app.video

import android.os.Environment
import android.util.Log
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import app.download.wifi.ViewModelFactoryLambda
import app.io.SocketManager
import app.ui.BaseFragment
import app.videolist.ConnectionAction
import app.videolist.FinishDownloadVideoList
import app.videolist.RequestVideo
import connection.ConnectionCallback
import app.logging.logTag
import com.evbeno.videos.R
import com.evbeno.user.core.App
import com.evbeno.user.ui.appbarlayout.TutorialAppBarLayout
import com.evbeno.videos.fragment.DownloadVideoFragment
import org.json.JSONArray
import org.json.JSONObject
import video.export.MediaExporter
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream

class VideoDownloader : ConnectionCallback {
    /**
     * These fields are typed Any because the two constructors store different kinds; each callback
     * casts them back to the kind it needs.
     */
    val fragment: Any
    val request: Any

    // Layout form: keeps the app bar and the fragment container, the root layout is not stored
    constructor(layout: LinearLayout, appBar: TutorialAppBarLayout, container: FragmentContainerView) {
        fragment = appBar
        request = container
    }

    constructor(fragment: DownloadVideoFragment, request: ConnectionAction) {
        this.fragment = fragment
        this.request = request
    }

    override fun onConnected() {
        val fragment: BaseFragment = this.fragment as DownloadVideoFragment
        val request = this.request as RequestVideo
        val filename = request.filename

        val message = JSONObject()
        val fileList = JSONArray()
        fileList.put(filename)
        message.put("messageType", "GET_VIDEOS")
        message.put("fileList", fileList)

        Log.e(logTag(fragment), message.toString())

        // Flushing pushes the request out before the reads below wait on the reply.
        SocketManager.printWriter.println(message.toString())
        SocketManager.printWriter.flush()

        val socket = SocketManager.socket

        val inputStream = socket.getInputStream()
        val bufferedInputStream = BufferedInputStream(inputStream)

        val callback = ViewModelFactoryLambda(fragment, filename, 3)

        // The download's temporary folder, which the download screen empties and moves on from.
        val fullPathDirectory = MediaExporter.getTempDirectory(App.holder.instance())
        // For filename "clip1", the target is "<temp dir>/clip1.mp4".
        val fullPathFile = "${filename}${".mp4"}"

        val file = File(fullPathDirectory)
        if (!file.exists()) file.mkdirs()

        val fileOut = File(fullPathDirectory + fullPathFile)

        // Skips the download when the file already exists or when its canonical path falls outside
        // the folder, as with a filename such as ../x.
        if (!fileOut.exists() && isInsideDirectory(file, fileOut)) {
            // createNewFile returns false if the file appeared meanwhile; then nothing is read and
            // the callback is not run.
            if (fileOut.createNewFile()) {
                val dataInputStream = DataInputStream(bufferedInputStream)
                val fileOutputStream = FileOutputStream(fileOut)
                var completed = false

                try {
                    // The loop ends only when read returns -1, that is, when the socket's stream
                    // ends.
                    do {
                        val numBytes = dataInputStream.read(MediaExporter.copyBuffer)
                        if (numBytes != -1) fileOutputStream.write(MediaExporter.copyBuffer, 0, numBytes)
                    }  while(numBytes != -1)
                    completed = true
                } finally {
                    fileOutputStream.close()
                    // If reading or writing throws, completed stays false, the partial file is
                    // deleted and the exception propagates, so the callback is skipped.
                    if (!completed) fileOut.delete()
                }
                callback.invoke()
            }
        }
    }

    override fun closeConnection() {
        val fragment = this.fragment as DownloadVideoFragment
        val request = this.request as RequestVideo

        val downloadViewModel = fragment.downloadViewModel
        val requestedFilename = request.filename

        // The finish event is posted only when the video list's last entry equals this
        // request's filename. The dialog below is shown either way.
        val filename = downloadViewModel.videoList.lastOrNull()

        if (filename == requestedFilename) {
            downloadViewModel.videoEvents.postValue(FinishDownloadVideoList(downloadViewModel.videoList.size, downloadViewModel.routeInfo.getRouteId()))
        }

        val title = fragment.getString(R.string.dashcam_connection_lost_title)
        val message = fragment.getString(R.string.dashcam_connection_lost_body)
        fragment.showDialog(title, message)

        Log.e(logTag(this), "Conexión cerrada al descargar videos")
    }

    private fun isInsideDirectory(directory: File, target: File): Boolean {
        val basePath = directory.canonicalPath
        val targetPath = target.canonicalPath
        // The appended separator stops a sibling with a longer name from matching: base /a/tmp
        // accepts /a/tmp/clip1.mp4 but rejects /a/tmpx/clip1.mp4.
        return targetPath.startsWith(basePath + File.separator)
    }

}
