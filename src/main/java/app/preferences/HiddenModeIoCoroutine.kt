/*
 * Runs HiddenModeCoroutine for the view model on the IO dispatcher until it completes.
 */
package app.preferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HiddenModeIoCoroutine(private val viewModel: PreferenceViewModel)
{
	suspend fun run() = withContext(Dispatchers.IO) { HiddenModeCoroutine(viewModel).run() }
}
