package connection

/** Told when the socket to the device is open (the writer is ready), or could not be opened. */
interface ConnectionCallback {
    fun onConnected()
    fun closeConnection()
}
