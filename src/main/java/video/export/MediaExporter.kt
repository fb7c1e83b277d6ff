/*
 * Joins MP4 files and copies the result into the shared Movies collection through MediaStore.
 * joinVideos keeps the inputs that contain video, collects their video tracks and appends them
 * into one movie. It then hands that movie to buildAndSave, which writes it over the first input
 * and, on Android 10 and later, passes it to exportToGallery. The shared enabled flag is checked
 * first in each of those steps.
 */
package video.export

import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.helpers.DateUtils
import com.googlecode.mp4parser.BasicContainer
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.AppendTrack
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.channels.Channels

/**
 * Gestiona guardado y exportación (a galería, temp) y concatenación de video.
 */
object MediaExporter {
    /**
     * When false, joinVideos, buildAndSave and exportToGallery return at once.
     */
    var enabled = true
    val copyBuffer = ByteArray(1024)

    /**
     * Inserts a MediaStore video row under Movies/Hello Auto/<formatted dateMs> and streams src
     * into it. A null insert ends the call quietly. Any exception is printed and swallowed, so
     * callers never see a failure.
     */
    fun exportToGallery(context: Context, src: Uri, dateMs: Long, fileName: String) {
        try {
            if (!enabled) return
            val relativePath = Environment.DIRECTORY_MOVIES + "/Hello Auto" + File.separator +
                DateUtils.formatTimestamp("dd-MM-yyyy_HH-mm", dateMs)
            val resolver = context.contentResolver
            val cv = ContentValues().apply {
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            }
            val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv) ?: return
            resolver.openOutputStream(uri).use { out ->
                resolver.openInputStream(src)?.use { it.copyTo(out!!) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The temp file's name without its extension must parse as a Long; for example, 1700000000.mp4
     * gives 1700000000, and any other name throws NumberFormatException. That number, formatted,
     * names the gallery entry, while timestampMs picks its folder.
     */
    fun buildAndSave(context: Context, exportDir: File, result: Movie, fromTemp: File, timestampMs: Long) {
        if (!enabled) return
        val out = DefaultMp4Builder().build(result) as BasicContainer
        val seconds = fromTemp.nameWithoutExtension.toLong()
        val fileName = DateUtils.formatTimestamp("dd-MM-yyyy_HH-mm", seconds).toString()
        File(exportDir, fileName + ".mp4")
        // The built container is written into fromTemp itself, which then becomes the source for
        // the gallery copy. It is built in memory first: its samples are still read from fromTemp.
        val bytes = ByteArrayOutputStream().also { out.writeContainer(Channels.newChannel(it)) }.toByteArray()
        // Overwrites the temp file, which from here on holds the joined video.
        fromTemp.writeBytes(bytes)
        val src = Uri.fromFile(fromTemp)
        // exportToGallery relies on the RELATIVE_PATH column, which exists from Android 10 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exportToGallery(context, src, timestampMs, fileName)
        }
    }

    /**
     * Builds the same Hello Auto folder and date pattern that exportToGallery uses, and ends with
     * a separator.
     */
    fun getExportDirectory(initTime: Long): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)?.absolutePath +
            "/Hello Auto" + File.separator +
            DateUtils.formatTimestamp("dd-MM-yyyy_HH-mm", initTime) + File.separator
    }

    fun getTempDirectory(context: Context): String =
        context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath + "/evbeno/temp/"

    fun getVideoDirectory(context: Context): String =
        context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath + "/evbeno/video/"

    /**
     * Keeps only tracks whose handler is "vide", the MP4 video handler type, in movie order and
     * then track order.
     */
    fun filterVideoTracks(movies: ArrayList<Movie>): ArrayList<Track> =
        arrayListOf<Track>().apply {
            for (movie in movies)
                for (track in movie.tracks)
                    if (track.handler == "vide") add(track)
        }

    fun joinVideos(
        imgFile: File,
        context: Context,
        filesToJoin: ArrayList<File>,
        initTime: Long
    ) {
        if (!enabled) return

        val movies = arrayListOf<Movie>()
        val retriever = MediaMetadataRetriever()
        // Any existing directory at imgFile is removed with its contents and recreated empty.
        if (imgFile.exists()) imgFile.deleteRecursively()
        imgFile.mkdirs()

        for (i in 0 until filesToJoin.size) {
            val f = filesToJoin[i]
            if (f.exists()) {
                retriever.setDataSource(context, Uri.fromFile(f))
                // Files whose has-video metadata is missing or is not "yes" are skipped.
                val metaRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) ?: ""
                if (metaRotation == "yes") {
                    val movie = MovieCreator.build(f.absolutePath)
                    movies.add(movie)
                }
            }
        }

        retriever.release()
        val videoTracks = filterVideoTracks(movies)
        val result = Movie()

        // With no video tracks there is nothing to join (an empty movie cannot be built).
        if (videoTracks.isEmpty()) return
        // AppendTrack plays the tracks back to back in list order.
        result.addTrack(AppendTrack(*videoTracks.toTypedArray()))

        // The first input file is both the write target and the source of the exported file's
        // name.
        buildAndSave(context, imgFile, result, filesToJoin.first(), initTime)
    }

}
