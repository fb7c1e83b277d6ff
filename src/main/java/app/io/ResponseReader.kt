/*
 * Reads one line of the socket's reply, stores it in the shared holder, and wraps it as a success
 * or failure Result.
 */
package app.io

import app.result2.FailResult
import app.result2.Result
import app.result2.SuccessResult
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.SocketException
import kotlin.jvm.internal.Ref

class ResponseReader(
    private val responseHolder: Ref.ObjectRef<String?>
) {

    /**
     * A null line means the stream ended before a line arrived. It still overwrites the holder,
     * then becomes a FailResult. Only SocketException is caught, so other IOExceptions, such as
     * read timeouts, reach the caller.
     */
    fun read(): Result {
        return try {
            val inputStreamReader = InputStreamReader(SocketManager.socket.getInputStream())
            val bufferedReader = BufferedReader(inputStreamReader)
            val responseLine = bufferedReader.readLine()

            responseHolder.element = responseLine

            if (responseLine != null) {
                SuccessResult(responseLine)
            } else {
                val err = IOException("no hubo respuesta")
                FailResult(err)
            }

        } catch (e: SocketException) {
            e.printStackTrace()
            FailResult(e)
        }
    }
}
