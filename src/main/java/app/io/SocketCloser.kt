package app.io

// Cierre del socket, usado por cleanup
class SocketCloser {
    /**
     * Closing the socket also closes its input and output streams.
     */
    fun close() {
        SocketManager.socket.close()
    }
}
