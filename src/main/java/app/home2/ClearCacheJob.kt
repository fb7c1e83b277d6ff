/*
 * Runs ClearStateLambda for the main view model on the IO dispatcher and suspends until it
 * returns.
 */
package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheJob(private val source: MainViewModel) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            ClearStateLambda(source).invoke()
        }
    }
}
