/*
 * Closes the reader that SocketManager shares with the other socket classes.
 */
package app.io

class ReaderCloser {
    fun close() {
        SocketManager.reader.close()
    }
}
