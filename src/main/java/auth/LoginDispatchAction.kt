/*
 * Runs loginCheck on the IO dispatcher, so the check and the callback both run on an IO thread.
 */
package auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loginDispatch(
    repository: AuthRepository,
    username: String,
    items: ArrayList<*>,
    callback: (Boolean) -> Unit
) {
    withContext(Dispatchers.IO) {
        loginCheck(repository, username, items, callback)
    }
}
