/*
 * Runs PreferencesCoroutine for the given view model on the IO dispatcher and suspends until it
 * returns.
 */
package app.preferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreferencesIoCoroutine(
    private val viewModel: PreferenceViewModel
) {
    suspend fun run() = withContext(Dispatchers.IO) { PreferencesCoroutine(viewModel).run() }
}
