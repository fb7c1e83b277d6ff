/*
 * Closes the shared socket, then the print writer, then the reader. Each step runs only when
 * SocketManager's matching flag is true. The socket and reader closes run on the IO dispatcher.
 */
package app.io

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// SocketCleanup.kt — cierre del socket y flujos
class SocketCleanup {
    suspend fun cleanup() {
        if (SocketManager.hasSocket) {
            withContext(Dispatchers.IO) {
                SocketCloser().close()
            }
        }

        if (SocketManager.hasPrintWriter) SocketManager.printWriter.close()

        if (SocketManager.hasReader) {
            withContext(Dispatchers.IO) {
                ReaderCloser().close()
            }
        }
    }
}
