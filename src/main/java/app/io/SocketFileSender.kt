/*
 * Writes a file's bytes to the shared socket while, in parallel, reading one reply line, stores
 * that line in payload and reports the outcomes through onResult.
 */
package app.io

import android.util.Log
import app.result2.Result
import app.result2.SuccessResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class SocketFileSender(private val onResult:(result:Result)-> Unit,
private val fileBytes: ByteArray,private val payload: Ref.ObjectRef<Any?>) {

    /**
     * use closes the socket's output stream, and with it the socket, once both jobs finish; a
     * failure in either job is rethrown by await.
     */
    suspend fun send(scope: CoroutineScope) =
        SocketManager.socket.outputStream.use {

            val sendJob = scope.async(Dispatchers.IO) {
                it.write(fileBytes)
                Result.SendSuccess
            }

            val readJob = scope.async(Dispatchers.IO) {
                val ret = SocketManager.reader.readLine()
                payload.element = ret
                SuccessResult(ret)
            }


            val sendResult = sendJob.await()
            val readResult = readJob.await()
            

            Log.e("sendFileInSocket", "sendFile -> $sendResult")
            Log.e("sendFileInSocket", "readResponse -> $readResult")

            // When both succeed the reply is reported first, then the send result.
            if(readResult is SuccessResult && sendResult is Result.SendSuccess){
                onResult(readResult)
                onResult(sendResult)
            }else{
                onResult(sendResult)
            }
            
        }

}
