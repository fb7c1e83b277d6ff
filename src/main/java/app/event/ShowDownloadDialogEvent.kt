/*
 * An event that carries the URL for which a download dialog is shown.
 */
package app.event

data class ShowDownloadDialogEvent(val url: String) : LinkState() {
    override fun toString(): String = "SHOW_DIALOG_DOWNLOAD(url=$url)"
}
