/*
 * Loads text through TextLoader for a RecoveryPasswordRequestModel and wraps non-empty text in
 * Error, empty text in Success.
 */
package app.result

import app.document.model.Error
import app.document.model.Success
import app.loader.TextLoader
import auth.recovery.RecoveryPasswordRequestModel

class TextResultLoader {
    val loader: TextLoader=TextLoader()
    suspend fun loadResult(request: RecoveryPasswordRequestModel): Any {
        val text=loader.load(request)
        return if (text.length>0) Error(text) else Success(text)
    }
}
