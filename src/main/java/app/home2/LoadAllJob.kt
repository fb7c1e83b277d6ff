/*
 * Runs pairing-code validation and a one-off reachability check concurrently on the IO dispatcher.
 * It posts true to successState only when both return true.
 */
package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class LoadAllJob(
    private val source: MainViewModel,
    private val pairingCode: String,
    private val timeNotify: Long
) {

    suspend operator fun invoke() {
        // If either call throws, coroutineScope cancels the other and rethrows, so successState is
        // not posted.
        val results = coroutineScope {
            listOf(
                async {
                    withContext(Dispatchers.IO) {
                        validatePairingCode(source, pairingCode)
                    }
                },

                async {
                    withContext(Dispatchers.IO) {
                        checkReachableOnce(source, timeNotify)
                    }
                }
            )
                .awaitAll()
        }
        source.successState.postValue(results.all { it })
    }
}
