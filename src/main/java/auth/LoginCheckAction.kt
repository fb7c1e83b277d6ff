/*
 * Checks username and items through repository.source, passing true to callback for an
 * ObjectResult and false for an ErrorResult.
 */
package auth

import result.ErrorResult
import result.ObjectResult

suspend fun loginCheck(
    repository: AuthRepository,
    username: String,
    items: ArrayList<*>,
    callback: (Boolean) -> Unit
) {
    val result = repository.source.check(username, items)
    when (result) {
        is ObjectResult<*> -> callback(true)
        is ErrorResult -> callback(false)
    }
}
