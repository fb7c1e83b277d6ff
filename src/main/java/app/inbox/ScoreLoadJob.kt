/*
 * Runs the score request on the IO dispatcher and suspends until it finishes.
 */
package app.inbox

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScoreLoadJob(private val viewModel: InboxViewModel) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        ScoreRequestJob(viewModel).invoke()
    }
}
