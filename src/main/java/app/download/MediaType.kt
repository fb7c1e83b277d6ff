package app.download

import android.os.Environment

/** The kinds of file a download can be: its extension in the url, its mime type and the public folder it goes to. */
enum class MediaType(val extension: String, val mime: String, val directory: String) {
    IMAGE("jpg", "image/jpeg", Environment.DIRECTORY_PICTURES),
    IMAGE_ALT("jpeg", "image/jpg", Environment.DIRECTORY_PICTURES),
    IMAGE_OTHER("png", "image/png", Environment.DIRECTORY_PICTURES),
    VIDEO("mp4", "video/mp4", Environment.DIRECTORY_MOVIES),
    DOWNLOAD("pdf", "application/pdf", Environment.DIRECTORY_DOWNLOADS),
    DOWNLOAD_FALLBACK("zip", "application/zip", Environment.DIRECTORY_DOWNLOADS);

    companion object {
        val ALL = entries.toList()
    }
}
