package app.callback

/** Receives the device's reply line to a request sent over the socket; null when it closed the stream. */
fun interface SocketCallback {
    fun onResponse(response: String?)
}
