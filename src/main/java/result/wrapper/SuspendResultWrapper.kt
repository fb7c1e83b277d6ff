/*
 * Runs the client's suspending call and wraps its value in Success, or wraps any Exception in
 * Error carrying its message.
 */
package result.wrapper

import client.SuspendClient
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success

class SuspendResultWrapper {

    val client = SuspendClient()

    suspend fun runSuspend(): Result {
        return try {
            Success(client.call())
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }

}
