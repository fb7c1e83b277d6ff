/*
 * Runs FetchStringCoroutine on the IO dispatcher and suspends until the nickname is posted.
 */
package app.preferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunOnIoCoroutine(
    private val viewModel: PinViewModel
) {
    suspend fun run() = withContext(Dispatchers.IO) { FetchStringCoroutine(viewModel).run() }
}
