package callbacks

/** The dash-cam exchange's steps: send the request again, or handle the device's reply line. */
interface SocketCallback {
    fun onRetry()
    fun onItemSelected(pos: String)
}
