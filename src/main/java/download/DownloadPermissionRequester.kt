package download

/** A screen that downloads a file (a document, a receipt) once the storage permission is given. */
interface DownloadPermissionRequester {
    fun requestDownloadPermission(url: String, name: String)
}
