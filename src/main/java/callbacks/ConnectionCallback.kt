package callbacks

/** The dash-cam connection's ends: no connection to go on with, or the socket closed. */
interface ConnectionCallback {
    fun onNoConnection()
    fun closeConnection()
}
